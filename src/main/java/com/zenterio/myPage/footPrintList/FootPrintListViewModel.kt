/*
 * Loads a footprint list and a partner's profile from Repository in viewModelScope and exposes
 * them, plus failures, through LiveData. Navigation, errors and call results are wrapped in Event
 * for one-time handling. checkListNoData follows the list to show or hide an empty-state view.
 * setCallPartnerInfo must run before initCallExecutor is used, because the executor reads
 * partnerInfo.
 */
package com.zenterio.myPage.footPrintList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.call.OneToOneCallManager
import com.zenterio.dialog.callDialog.CallPartnerInfo
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.model.FootPrint
import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetFootPrintListInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FootPrintListViewModel : ViewModel() {

    /**
     * lateinit: reading it before setCallPartnerInfo throws UninitializedPropertyAccessException.
     */
    private lateinit var partnerInfo: CallPartnerInfo

    private val _footPrintList = MutableLiveData<List<FootPrint>>()
    val footPrintList: LiveData<List<FootPrint>>
        get() = _footPrintList

    /**
     * An empty list yields View.VISIBLE for the no-data view; a list of 3 yields View.GONE.
     */
    val checkListNoData = Transformations.map(_footPrintList){ visibility(it.count()) }

    private val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>>(null)
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople>>
        get() = _navigateToMeetPeople

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    /**
     * Both callbacks switch to Dispatchers.Main before touching LiveData, because setting value is
     * only allowed on the main thread.
     */
    val initCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {
        override val partnerId: String
            get() = partnerInfo.userId

        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            viewModelScope.launch(Dispatchers.Main) {
                if (isSuccess) {
                    // channelInfo is asserted non-null on success; a failed call publishes nothing
                    // here.
                    _callingInfo.value = Event(CallingInfo(partnerInfo.avatarId, partnerInfo.userName, partnerInfo.userId, channelInfo!!))
                }
            }
        }

        override fun alertError(message: String) {
            viewModelScope.launch(Dispatchers.Main) {
                _errorMessage.value = Event(message)
            }
        }
    }

    /**
     * Declared after initCallExecutor, but only read inside its callbacks, which run after
     * construction.
     */
    private val _callingInfo = MutableLiveData<Event<CallingInfo>>()
    val callingInfo: LiveData<Event<CallingInfo>>
        get() = _callingInfo

    fun setCallPartnerInfo(id: String, name: String, avatarId: String){
        partnerInfo = CallPartnerInfo(id, name, avatarId)
    }

    fun fetchFootPrintList(skip: Int? = null) {

        viewModelScope.launch {

            // A null skip starts from offset 0.
            val info = GetFootPrintListInfo(skip ?: 0)
            val result = Repository.getFootPrintList(info)

            if(result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            }else if(result is LoadResult.SUCCESS) {
                // Replaces the whole list rather than appending, which also recomputes
                // checkListNoData.
                _footPrintList.value = result.content.list.toMutableList()
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {

        viewModelScope.launch {

            val data = GetMeetPeopleUserInfo(partnerId)
            val result = Repository.getMeetPeopleUserInfo(data)

            if (result is LoadResult.FAILED){
                _errorMessage.value = Event(result.type.message)
            }else if(result is LoadResult.SUCCESS) {
                // A SUCCESS with null content throws here.
                _navigateToMeetPeople.value = Event(result.content!!)
            }

        }
    }

    private fun visibility(size: Int): Int = if (size == 0) { View.VISIBLE } else { View.GONE }

}
