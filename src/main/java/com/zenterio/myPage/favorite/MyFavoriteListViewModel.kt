/*
 * Holds the favorites screen state. Coroutines in viewModelScope call the repository, and each
 * result either publishes data through LiveData or wraps the failure message in an Event on
 * errorMessage. A loaded favorites list also drives the empty-state visibility, and a loaded
 * partner profile is published as a navigation Event.
 */
package com.zenterio.myPage.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.FavoriteUserInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch

class MyFavoriteListViewModel : ViewModel() {

    private val _myFavoriteList = MutableLiveData<List<FavoriteUserInfo>>()
    val myFavoriteList: LiveData<List<FavoriteUserInfo>>
        get() = _myFavoriteList

    // Visibility of the "no favorites" text, derived from the list size
    val checkListNoData: LiveData<Int> = Transformations.map(_myFavoriteList) {
        visibility(it.size)
    }

    /**
     * Starts as null so an observer first receives null; the fragment's safe calls depend on that.
     */
    private val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>>(null)
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople>>
        get() = _navigateToMeetPeople

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    fun fetchMyFavoriteList() {
        viewModelScope.launch {
            val result = Repository.fetchMyFavoriteList("user_id")
            // Any LoadResult other than FAILED or SUCCESS leaves all LiveData unchanged.
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            } else if (result is LoadResult.SUCCESS) {
                // The !! throws inside the coroutine if a successful result carries no content.
                _myFavoriteList.value = result.content!!
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            } else if (result is LoadResult.SUCCESS) {
                _navigateToMeetPeople.value = Event(result.content)
            }
        }
    }

    private fun visibility(size: Int): Int {
        // Returns View.VISIBLE (0) or View.GONE (8): an empty list gives 0 and shows the text,
        // three items give 8 and hide it.
        return if (size == 0) 0 else 8
    }

}
