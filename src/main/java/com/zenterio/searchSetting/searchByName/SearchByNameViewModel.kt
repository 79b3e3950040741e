/*
 * Backs a search-by-name screen. searchUserByName asks Repository for matches and publishes the
 * list, from which a derived LiveData gives the visibility of an empty-result view.
 * requestPartnerInfo loads one user's details and emits a one-shot navigation event. Failures of
 * either request are posted as one-shot error messages wrapped in Event. Both requests run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.zenterio.searchSetting.searchByName

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.SearchByNameInfo
import com.zenterio.repository.model.SearchByNameResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class SearchByNameViewModel : ViewModel() {
    private val _userList = MutableLiveData<ArrayList<SearchByNameResult>>()
    fun getUserList(): LiveData<ArrayList<SearchByNameResult>> = _userList

    /**
     * Recomputed on each list update. Until the first successful search the list holds no value,
     * so this emits nothing rather than VISIBLE.
     */
    private val checkListNoData = _userList.map {
        visibility(it.size)
    }

    fun getCheckListNoData(): LiveData<Int> {
        return checkListNoData
    }

    private val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    val navigateToUserProfile: LiveData<Event<MeetPeople>>
        get() = _navigateToUserProfile

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    fun searchUserByName(name: String) {
        viewModelScope.launch {
            // Each success replaces the whole list. Overlapping searches are not ordered, so
            // whichever finishes last sets the shown result.
            when (val loadResult = Repository.searchByName(SearchByNameInfo(name))) {
                is LoadResult.FAILED -> _errorMessage.value = Event(loadResult.type.message)
                is LoadResult.SUCCESS -> _userList.value = loadResult.content
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            when (val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))) {
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
                is LoadResult.SUCCESS -> _navigateToUserProfile.value = Event(result.content)
            }
        }
    }

    // Shows the "no data" view only when the result list is empty
    private fun visibility(size: Int): Int {
        return if (size == 0) View.VISIBLE else View.GONE
    }
}
