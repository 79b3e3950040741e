/*
 * Loads the voice ranking list and partner profiles through Repository inside viewModelScope and
 * exposes the results as LiveData. One-shot messages and navigation targets are wrapped in Event.
 * Load failures and errors from the call executor all feed the same errorMessage stream. Starting
 * an outgoing call needs setCallPartnerInfo to run before initCallExecutor is used, because the
 * executor reads the stored partner for its id and for the CallingInfo it posts on success.
 */
package com.zenterio.ranking.voice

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

class RankingVoiceListViewModel : ViewModel() {

    private val _rankingListInfo = MutableLiveData<MutableList<RankingListInfo>>()
    val rankingListInfo: LiveData<MutableList<RankingListInfo>>
        get() = _rankingListInfo

    /**
     * Recomputed on every list update, so the empty-state view follows the latest fetch without
     * extra calls.
     */
    val checkListNoData: LiveData<Int> = Transformations.map(_rankingListInfo) { listInfo ->
        visibility(listInfo.size)
    }

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>?>(null)
    /**
     * Starts as null, so observers get null before any partner has been loaded.
     */
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople>?>
        get() = _navigateToMeetPeople

    private val _callingInfo = MutableLiveData<Event<CallingInfo>>()
    val callingInfo: LiveData<Event<CallingInfo>>
        get() = _callingInfo

    fun fetchRankingList() {
        viewModelScope.launch {
            val request = RankingListRequestInfo(RankingListRequestType.VOICE)
            val result = Repository.getRankingList(request)
            when(result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // Replaces the whole list on each successful fetch, which also triggers
                    // checkListNoData.
                    _rankingListInfo.value = result.content.toMutableList()
                }
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val request = GetMeetPeopleUserInfo(partnerId)
            val result = Repository.getMeetPeopleUserInfo(request)
            when(result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _navigateToMeetPeople.value = Event(result.content!!)
                }
            }
        }
    }

    /**
     * An empty list gives View.VISIBLE, so the no-data view shows; a list of three entries gives
     * View.GONE.
     */
    private fun visibility(size: Int): Int {
        return if (size == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Reading this before setCallPartnerInfo has run throws UninitializedPropertyAccessException.
     */
    private lateinit var partnerInfo: CallPartnerInfo

    fun setCallPartnerInfo(id: String, name:String, avatarId: String) {
        partnerInfo = CallPartnerInfo(
            id, name, avatarId
        )
    }

    val initCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {
        // Evaluated on each access, so it returns the partner from the most recent
        // setCallPartnerInfo call.
        override val partnerId: String get() = partnerInfo.userId

        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            // Switches to Dispatchers.Main because setting LiveData.value is only allowed on the
            // main thread.
            viewModelScope.launch(Dispatchers.Main) {
                // A failed call posts nothing here; only success produces a CallingInfo event.
                if (isSuccess) {
                    val callingInfo = partnerInfo.run {
                        CallingInfo(
                            avatarId = avatarId,
                            userName = userName,
                            userId = userId,
                            channelInfo = channelInfo!!
                        )
                    }
                    _callingInfo.value = Event(callingInfo)
                }
            }
        }

        override fun alertError(message: String) {
            // Reuses the shared error stream, so call errors show the same way as load failures.
            viewModelScope.launch(Dispatchers.Main) {
                _errorMessage.value = Event(message)
            }
        }
    }
}
