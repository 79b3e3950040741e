/*
 * Holds the state for a screen listing all message threads. It loads the list on creation, appends
 * older pages by timestamp, marks every listed user as read, and fetches a partner's info before
 * navigation. Each request runs in viewModelScope through Repository. A failure posts a one-shot
 * error Event, and a success updates LiveData that the view observes. After read-marking succeeds,
 * the list is reloaded and a badge-clear flag is set.
 */
package com.zenterio.messageList.allMessageList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.zenterio.model.MeetPeople
import com.zenterio.model.MessageListInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.MessageListRequestInfo
import com.zenterio.repository.model.MessageListRequestType
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class AllMessageListViewModel : ViewModel() {

    //1.メッセージリスト
    private val _messageListInfo = MutableLiveData<ArrayList<MessageListInfo>>()

    fun getMessageListInfo(): LiveData<ArrayList<MessageListInfo>> = _messageListInfo

    /**
     * Maps the list size to an empty-state visibility: an empty list gives VISIBLE and any other
     * size gives GONE. It emits only once the list has a value.
     */
    val checkListNoData = _messageListInfo.map {
        visibility(it.size)
    }

    //エラーメッセージ
    private val _errorMessage = MutableLiveData<Event<String>>()

    //2.メッセージ画面への通知LiveData
    private val _navigateToMessage = MutableLiveData<Event<MeetPeople>>()

    //3.ページングのためのview更新通知
    private val _nearTheEndPosition = MutableLiveData<Int>()

    //6.未読メッセージ数をクリアするための通知
    private val _clearUnReadMessageNumber = MutableLiveData<Boolean>()


    init {
        // Starts the first load at construction, so observers registered later still receive the
        // list once it arrives.
        requestMessageList()
    }

    //getter
    fun getErrorMessage(): LiveData<Event<String>> = _errorMessage

    fun getNavigateToMessage(): LiveData<Event<MeetPeople>> = _navigateToMessage

    fun getNearTheEndPosition(): LiveData<Int> = _nearTheEndPosition
    fun getClearUnReadMessageNumber(): LiveData<Boolean> = _clearUnReadMessageNumber


    /**
     *  メッセージリストのリクエスト
     */
    fun requestMessageList() {
        viewModelScope.launch {
            val res = Repository.getMessageList(
                MessageListRequestInfo(
                    MessageListRequestType.ALL,
                    null
                )
            )

            when (res) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(res.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _messageListInfo.value = res.content
                    // Feeds the last index into the paging position: for 20 items that is 19, and
                    // for an empty list it is -1.
                    changeNearTheEndPosition(res.content.lastIndex)
                }
            }
        }
    }

    /**
     *  メッセージリストのリクエスト
     */
    fun requestMoreMessageList(timeStamp: String) {
        viewModelScope.launch {
            val res = Repository.getMessageList(
                MessageListRequestInfo(
                    MessageListRequestType.ALL,
                    timeStamp
                )
            )

            when (res) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(res.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // Appends in place, then reassigns the same list so observers are notified. If
                    // no first page has loaded yet, the value is null and the extra page is
                    // dropped.
                    _messageListInfo.value?.let {
                        it.addAll(res.content)
                        _messageListInfo.value = it
                    }
                }
            }
        }
    }

    /**
     *  人物情報のリクエスト
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val res = Repository.getMeetPeopleUserInfo(
                GetMeetPeopleUserInfo(
                    partnerId
                )
            )

            when (res) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(res.type.message)
                }
                is LoadResult.SUCCESS -> {
                    //7.人物情報の取得に成功したらMessageActivityに遷移
                    _navigateToMessage.value = Event(res.content)
                }
            }
        }
    }

    /**
     * メッセージのリード状態にする
     */
    fun requestMarkReads() {
        viewModelScope.launch {
            // Collects the distinct non-null user ids of the loaded list. With no list loaded, an
            // empty set is sent.
            val userIds = getMessageListInfo().value?.mapNotNull { it.userId }?.toHashSet()
                ?: HashSet<String>()

            val res = Repository.markReads(userIds)

            // On success the list is reloaded to pick up read states. The reload runs in its own
            // coroutine, so the badge flag is set before the reload finishes.
            when (res) {
                is LoadResult.FAILED -> _errorMessage.value = Event(res.type.message)
                is LoadResult.SUCCESS -> {
                    //リード状態を更新
                    requestMessageList()
                    //未読メッセージが0になったら、バッジを消す
                    _clearUnReadMessageNumber.value = true
                }
            }
        }
    }

    /**
     *  ページネーションに必要な処理
     */
    fun changeNearTheEndPosition(nearTheEndPosition: Int) {
        _nearTheEndPosition.value = nearTheEndPosition
    }

    private fun visibility(size: Int): Int {
        return if (size == 0) View.VISIBLE else View.GONE
    }
}
