/*
 * Loads the conversation message list through Repository.getMessageList when the view model is
 * created, and appends further results when given a timestamp, publishing everything as LiveData
 * for the screen. Any failure from the list or partner requests is posted as an Event on
 * errorMessage. A successful partner lookup becomes an Event on navigateToMessage. A full load
 * also sets nearTheEndPosition to the list's last index.
 */
package com.zenterio.messageList.conversationMessageList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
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

class ConversationMessageListViewModel: ViewModel() {

    // メッセージリスト情報
    private val _messageListInfo = MutableLiveData<ArrayList<MessageListInfo>>()
    val messageListInfo: LiveData<ArrayList<MessageListInfo>>
        get() = _messageListInfo


    // リストにデータがあるかチェック
    val checkListNoData = Transformations.map(_messageListInfo) {
            // Recomputed on every list update: size 0 gives VISIBLE for the empty-state view, and
            // any other size gives GONE, so 3 items give GONE.
            myList -> visibility(myList.size)
    }

    // リストが空のときだけ表示する
    private fun visibility(size: Int) = if (size == 0) View.VISIBLE else View.GONE


    // リストの位置が端に近いか
    private val _nearTheEndPosition = MutableLiveData<Int>()
    val nearTheEndPosition: LiveData<Int>
        get() = _nearTheEndPosition


    // エラーメッセージ
    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage


    // メッセージ画面へ遷移イベント
    private val _navigateToMessage = MutableLiveData<Event<MeetPeople>>()
    val navigateToMessage: LiveData<Event<MeetPeople>>
        get() = _navigateToMessage


    init {
        // Loading starts at creation, so observers receive data without the view calling this
        // first.
        requestMessageList()
    }


    // メッセージリストリクエスト
    fun requestMessageList() {
        viewModelScope.launch {
            val queryInfo = MessageListRequestInfo(
                requestType = MessageListRequestType.CONVERSATION,
                timeStamp = null)


            when(val messageListResult = Repository.getMessageList(queryInfo)) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(messageListResult.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _messageListInfo.value = messageListResult.content
                    // The end position becomes the last index, so 20 items give 19 and an empty
                    // result gives -1.
                    changeNearTheEndPosition(messageListResult.content.lastIndex)
                }
            }
        }
    }

     // 複数メッセージリリクエスト
    fun requestMoreMessageList(timeStamp: String) {
        viewModelScope.launch {
            val queryInfo = MessageListRequestInfo(
                requestType = MessageListRequestType.CONVERSATION,
                timeStamp = timeStamp)

            when(val loadResult = Repository.getMessageList(queryInfo)) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(loadResult.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // Results are appended only after a list has loaded; while the value is still
                    // null, the fetched items are dropped and nearTheEndPosition is left
                    // unchanged.
                    _messageListInfo.value?.let {
                        it.addAll(loadResult.content)
                        // The same mutated list is set again because addAll alone does not notify
                        // LiveData observers.
                        _messageListInfo.value = it
                    }
                }
            }
        }
    }


    // 個別のお相手のユーザー情報取得
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val queryInfo = GetMeetPeopleUserInfo(partnerId)

            when (val result = Repository.getMeetPeopleUserInfo(queryInfo)) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // The fetched partner is handed to the observer as a navigation event, not
                    // stored as state.
                    _navigateToMessage.value = Event(result.content)
                }
            }
        }
    }


    /**
     * setValue must run on the main thread, as the viewModelScope coroutines above do.
     */
    fun changeNearTheEndPosition(nearTheEndPosition: Int) {
        _nearTheEndPosition.value = nearTheEndPosition
    }
}
