/*
 * Loads the blocked-user list and unblocks users through Repository, with each call running in
 * viewModelScope and its result posted to LiveData that the screen observes. A fetched list goes
 * into _blockedUserInfoList, and checkListNoData maps each new list to a View visibility for the
 * empty-state view. A failure from either call posts the failure type's message to errorMessage,
 * and a successful unblock posts a fixed message to successMessage. Unblocking does not reload the
 * list, so getBlockedUserList must be called again to show the change.
 */
package com.zenterio.setting.blockedList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.model.BlockedUserInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.UnBlockUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class BlockedUserListViewModel : ViewModel() {
    private val _blockedUserInfoList = MutableLiveData<List<BlockedUserInfo>>()
    val blockedUserInfoList: LiveData<List<BlockedUserInfo>>
        get() = _blockedUserInfoList

    /**
     * Emits nothing until the first successful load sets the source list; after that, 0 items
     * gives VISIBLE and 3 items gives GONE.
     */
    val checkListNoData: LiveData<Int> = Transformations.map(_blockedUserInfoList) {
        visibility(it.size)
    }

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _successMessage = MutableLiveData<Event<String>>()
    val successMessage: LiveData<Event<String>>
        get() = _successMessage

    fun getBlockedUserList() {
        viewModelScope.launch {
            when (val result = Repository.getBlockedUserList()) {
                is LoadResult.SUCCESS -> {
                    // Setting value directly is allowed here because viewModelScope runs on the
                    // main dispatcher.
                    _blockedUserInfoList.value = result.content.list
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    fun removeBlockUser(userId: String) {
        viewModelScope.launch {
            // The user id is wrapped in UnBlockUserInfo, the request type
            // Repository.removeBlockUser takes.
            when (val result = Repository.removeBlockUser(UnBlockUserInfo(userId))) {
                is LoadResult.SUCCESS -> {
                    _successMessage.value = Event("ブロック解除しました")
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    // The "no data" view is shown only when the list is empty
    private fun visibility(size: Int): Int {
        return if (size == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
