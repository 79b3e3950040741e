/*
 * Backs a board-message screen: it loads and posts board messages, looks up a partner's profile
 * and starts an outgoing one-to-one call, exposing each result as LiveData for the UI to observe.
 * Each request launches in viewModelScope, calls a Repository function and branches on LoadResult,
 * so every repository failure goes through resultFailed into errorMessage. A successful post
 * records the time in PrefManager and, for call-related message types, also fires one call-waiting
 * request. For calls, the UI must first store the partner with setCallPartnerInfo before handing
 * the executor from getInitCallExecutor to OneToOneCallManager; the executor's callbacks then
 * publish an error or a CallingInfo.
 */
package com.zenterio.boardMessage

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
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AllCallWaitingInfo
import com.zenterio.repository.model.BoardMessage
import com.zenterio.repository.model.BoardMessagePostInfo
import com.zenterio.repository.model.BoardMessageType
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.repository.model.VoiceCallWaitingInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BoardMessageViewModel : ViewModel() {

    private val _boardMessageList = MutableLiveData<List<BoardMessage>>()
    val boardMessageList: LiveData<List<BoardMessage>>
        get() = _boardMessageList

    /**
     * Derived from the list, so it updates on every fetch: an empty list gives View.VISIBLE for
     * the no-data view, while a list of 3 gives View.GONE.
     */
    val checkListNoData: LiveData<Int> = Transformations.map(_boardMessageList) { it -> visibility(it.size) }

    /**
     * Starts as null, and doneNavigating puts it back to null, so null means no navigation is
     * pending and a non-null value means the profile is ready to open.
     */
    private val _navigateToMeetPeople = MutableLiveData<MeetPeople>(null)
    val navigateToMeetPeople: MutableLiveData<MeetPeople>
        get() = _navigateToMeetPeople

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _sendBoardMessage = MutableLiveData<Event<String>>()
    val sendBoardMessage: LiveData<Event<String>>
        get() = _sendBoardMessage

    private val _callingInfo = MutableLiveData<Event<CallingInfo>>()
    val callingInfo: LiveData<Event<CallingInfo>>
        get() = _callingInfo

    /**
     * A successful load replaces the whole list rather than appending to it.
     */
    fun fetchBoardMessageList() {
        viewModelScope.launch {
            val result = Repository.fetchBoardMessageList()
            when (result) {
                is LoadResult.FAILED -> {
                    resultFailed(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _boardMessageList.value = result.content!!
                }

            }
        }
    }

    /**
     * On success the loaded profile is pushed to navigateToMeetPeople, which triggers navigation.
     * The observer should then call doneNavigating.
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val getInfo = GetMeetPeopleUserInfo(partnerId)
            val result = Repository.getMeetPeopleUserInfo(getInfo)

            when (result) {
                is LoadResult.FAILED -> {
                    resultFailed(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _navigateToMeetPeople.value = result.content!!
                }
            }
        }
    }

    fun requestSendBoardMessage(boardMessagePostInfo: BoardMessagePostInfo) {
        viewModelScope.launch {
            val result = Repository.sendBoardMessage(boardMessagePostInfo)
            when (result) {
                is LoadResult.FAILED -> {
                    resultFailed(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // The post time is saved only after the server accepts the post, so a failed
                    // post leaves the previous time in place.
                    PrefManager.saveBoardMessagePostTime(Date())
                    // Only the three call-related types also switch call waiting on. Any other
                    // type just posts, since this `when`'s else branch does nothing.
                    when ((result.content as BoardMessagePostInfo).boardMessageType) {
                        BoardMessageType.CALL_RELATION -> {
                            requestAllCallWaitingAvailability()
                        }
                        BoardMessageType.VIDEO_CALL_RELATION -> {
                            requestVideoCallWaitingAvailability()
                        }
                        BoardMessageType.VOICE_CALL_RELATION -> {
                            requestVoiceCallWaitingAvailability()
                        }
                        else -> {}
                    }
                    // The waiting requests run in their own coroutines, so this confirmation is
                    // emitted without waiting for them. Any failure they hit arrives later as a
                    // separate errorMessage event.
                    _sendBoardMessage.value = Event("投稿しました")
                }
            }
        }
    }

    fun setCallPartnerInfo(id: String, name: String, avatarId: String) {
        partnerInfo = CallPartnerInfo(id, name, avatarId)
    }

    /**
     * lateinit, so reading partnerId or reaching onEnd before setCallPartnerInfo has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var partnerInfo: CallPartnerInfo

    /**
     * Both callbacks switch to Dispatchers.Main before assigning LiveData.value, because setValue
     * must be called on the main thread.
     */
    private val initCallExecutor: OneToOneCallManager.InitOutGoingCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {
        override val partnerId: String get() = partnerInfo.userId

        override fun alertError(message: String) {
            viewModelScope.launch(Dispatchers.Main) {
                _errorMessage.value = Event(message)
            }
        }

        // A failed end (isSuccess false) emits nothing. A successful one pairs the stored
        // partner's avatar, name and id with the channel into one CallingInfo event.
        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            viewModelScope.launch(Dispatchers.Main) {
                if (isSuccess) {
                    _callingInfo.value = Event(CallingInfo(partnerInfo.avatarId, partnerInfo.userName, partnerInfo.userId, channelInfo!!))
                }
            }
        }
    }

    /**
     * Returns the same executor instance on every call. It reads partnerInfo at the moment each
     * callback runs, so it always sees the latest partner that was set.
     */
    fun getInitCallExecutor(): OneToOneCallManager.InitOutGoingCallExecutor = initCallExecutor

    /**
     * Turns video call waiting on with the flag true. On success nothing happens, and failures are
     * reported the same way as other requests.
     */
    private fun requestVideoCallWaitingAvailability() {
        viewModelScope.launch {
            val videoCallWaitingInfo = VideoCallWaitingInfo(true)
            val result = Repository.setVideoCallWaiting(videoCallWaitingInfo)
            when (result) {
                is LoadResult.FAILED -> {
                    resultFailed(result.type.message)
                }
                is LoadResult.SUCCESS -> {}
            }
        }
    }

    private fun requestVoiceCallWaitingAvailability() {
        viewModelScope.launch {
            val voiceCallWaitingInfo = VoiceCallWaitingInfo(true)
            val result = Repository.setVoiceCallWaiting(voiceCallWaitingInfo)
            when (result) {
                is LoadResult.FAILED -> {
                    resultFailed(result.type.message)
                }
                is LoadResult.SUCCESS -> {}
            }
        }
    }

    /**
     * Sets both flags to true, so video and voice waiting are enabled in one request.
     */
    private fun requestAllCallWaitingAvailability() {
        viewModelScope.launch {
            val allCallWaitingInfo = AllCallWaitingInfo(true, true)
            val result = Repository.setAllCallWaiting(allCallWaitingInfo)
            when (result) {
                is LoadResult.FAILED -> {
                    resultFailed(result.type.message)
                }
                is LoadResult.SUCCESS -> {}
            }
        }
    }

    /**
     * Raised by the UI, not by a repository call. It reuses errorMessage so the same observer
     * shows this fixed prompt.
     */
    fun postNotSelectedFailed() {
        _errorMessage.value = Event("ワンタップ投稿を選択してください")
    }

    /**
     * The single sink for every repository failure above, which wraps the message in an Event
     * before publishing it.
     */
    private fun resultFailed(errorMessage: String) {
        _errorMessage.value = Event(errorMessage)
    }

    fun doneNavigating() {
        _navigateToMeetPeople.value = null
    }

    private fun visibility(size: Int) = if (size == 0) View.VISIBLE else View.GONE
}
