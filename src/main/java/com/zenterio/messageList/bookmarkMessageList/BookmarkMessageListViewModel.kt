/*
 * Holds the bookmarked message list and loads it from Repository in coroutines tied to the
 * ViewModel's lifetime. Creating the ViewModel starts the first load, and requestMoreMessageList
 * later adds more pages to that same list. Each request either publishes its result or posts a
 * one-shot error Event. requestPartnerInfo fetches a partner and posts a navigation Event.
 */
package com.zenterio.messageList.bookmarkMessageList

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

class BookmarkMessageListViewModel: ViewModel() {

    /**
     * ブックマークしたメッセージリストのデータ
     */
    internal val _messageListInfo = MutableLiveData<ArrayList<MessageListInfo>>()
    val messageListInfo: LiveData<ArrayList<MessageListInfo>>
        get() = _messageListInfo

    /**
     * データの有無でNo dataの表示、非表示を制御する
     */
    val checkListNoData = _messageListInfo.map { visibility(it.size)}

    /**
     * RecyclerViewの最後のviewに到達したかどうかの判定に使う
     */
    private val _nearTheEndPosition = MutableLiveData<Int>()
    val nearTheEndPosition: LiveData<Int>
        get() = _nearTheEndPosition

    /**
     * レポジトリから返って来たエラーを通知する
     */
    internal val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    /**
     * 画面遷移
     */
    internal val _navigateToMessage = MutableLiveData<Event<MeetPeople>>()
    val navigateToMessage: LiveData<Event<MeetPeople>>
        get() = _navigateToMessage

    init {
        // The first load starts on creation, so observers get data without the view asking.
        requestMessageList()
    }

    /**
     * Repositoryにデータ取得を依頼する
     */
    fun requestMessageList() {
        viewModelScope.launch {
            // A null timestamp asks for the first page of bookmarks, while requestMoreMessageList
            // passes a timestamp to get later items.
            val result = Repository.getMessageList(MessageListRequestInfo(MessageListRequestType.BOOKMARK, null))
            when (result) {
                is LoadResult.SUCCESS -> {
                    _messageListInfo.value = result.content
                    // Sets the index of the last loaded item, so 20 items give 19 and an empty
                    // result gives -1.
                    changeNearTheEndPosition(result.content.size - 1)
                }
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    /**
     * 続きのデータを取得してリストに追加する
     */
    fun requestMoreMessageList(timeStamp: String) {
        viewModelScope.launch {
            val result = Repository.getMessageList(MessageListRequestInfo(MessageListRequestType.BOOKMARK, timeStamp))
            when (result) {
                is LoadResult.SUCCESS -> {
                    val list = _messageListInfo.value
                    // A page that arrives before any first page was set is dropped. The same
                    // ArrayList is changed in place and then assigned again, so observers are
                    // notified.
                    if (list != null) {
                        list.addAll(result.content)
                        _messageListInfo.value = list
                    }
                }
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    /**
     * 相手ユーザーの情報を取得し、メッセージ画面への遷移を通知する
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            when (result) {
                is LoadResult.SUCCESS -> _navigateToMessage.value = Event(result.content)
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    fun changeNearTheEndPosition(nearTheEndPosition: Int) {
        _nearTheEndPosition.value = nearTheEndPosition
    }

    /**
     * An empty list shows the No data view, and any item hides it with View.GONE.
     */
    private fun visibility(size: Int): Int = if (size == 0) View.VISIBLE else View.GONE
}
