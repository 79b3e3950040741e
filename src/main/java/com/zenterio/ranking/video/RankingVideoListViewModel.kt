/*
 * Holds the state of a video ranking screen. It loads the ranking list and a chosen user's profile
 * from Repository in viewModelScope and publishes results through LiveData, with one-shot outcomes
 * wrapped in Event. It also supplies an executor for outgoing one-to-one calls. That executor
 * reads partnerInfo, so setCallPartnerInfo must run before the executor is handed to a call.
 */
package com.zenterio.ranking.video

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
import com.zenterio.model.MeetPeople
import com.zenterio.model.RankingListInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.RankingListRequestInfo
import com.zenterio.repository.model.RankingListRequestType
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RankingVideoListViewModel(
) : ViewModel() {
    /**
     * Reading this before setCallPartnerInfo throws UninitializedPropertyAccessException, which
     * affects partnerId and onEnd below.
     */
    lateinit var partnerInfo: CallPartnerInfo
    val initCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {
        override fun alertError(message: String) {
            // Setting LiveData.value must happen on the main thread, so the callback switches to
            // Dispatchers.Main whatever thread calls it.
            viewModelScope.launch(Dispatchers.Main) { _errorMessage.value = Event(message) }
        }

        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            viewModelScope.launch(Dispatchers.Main) {
                // Only a successful end emits; a failed end emits nothing. On success channelInfo
                // must be non-null, or the !! throws.
                if (isSuccess) _callingInfo.value =
                    Event(
                        CallingInfo(
                            partnerInfo.avatarId,
                            partnerInfo.userName,
                            partnerInfo.userId,
                            channelInfo!!
                        )
                    )
            }
        }

        override val partnerId: String get() = partnerInfo.userId
    }
    fun fetchRankingList() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher by default, which is why the branches
            // below can set value directly.
            when (val result = Repository.getRankingList(RankingListRequestInfo(RankingListRequestType.VIDEO))) {
                is LoadResult.SUCCESS -> _rankingListInfo.value = result.content.toMutableList()
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    private val _rankingListInfo = MutableLiveData<List<RankingListInfo>>()
    val rankingListInfo: LiveData<List<RankingListInfo>> get() = _rankingListInfo

    // The "no data" view is shown only while the list is empty
    private fun visibility(size: Int): Int {
        return if (size == 0) View.VISIBLE else View.GONE
    }

    /**
     * Emits nothing until the list is first set. Once set, an empty list maps to View.VISIBLE and
     * a list of 3 maps to View.GONE.
     */
    val checkListNoData: LiveData<Int> = Transformations.map(rankingListInfo) {
        visibility(it.size)
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            // On success the content must be non-null, since the !! on the next line throws
            // otherwise.
            when (val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))) {
                is LoadResult.SUCCESS -> _navigateToMeetPeople.value = Event(result.content!!)
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    fun setCallPartnerInfo(id: String, name: String, avatarId: String) {
        partnerInfo = CallPartnerInfo(id, name, avatarId)
    }

    internal val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    /**
     * Starts holding null, so observers see a null value before any lookup completes.
     */
    internal val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>>(null)
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople>> get() = _navigateToMeetPeople

    internal val _callingInfo = MutableLiveData<Event<CallingInfo>>()
    val callingInfo: LiveData<Event<CallingInfo>> get() = _callingInfo
}
