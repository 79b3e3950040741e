/*
 * Loads the user's liked timeline list as soon as the view model is created and exposes it, a
 * derived visibility for the no-data text, profile-navigation events and error messages as
 * LiveData. Each public method launches a coroutine in viewModelScope, awaits a repository call
 * and branches on its LoadResult. A SUCCESS writes the method's own output, while a FAILED from
 * any method wraps its message in an Event on the shared error stream.
 */
package com.zenterio.timeline.myLikedList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetTimelineMyLikedListResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch

class TimelineMyLikedListViewModel : ViewModel() {
    private val _myLikedList: MutableLiveData<List<Timeline>> = MutableLiveData()
    val myLikedList: LiveData<List<Timeline>>
        get() = _myLikedList
    internal val _errorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage
    /**
     * Recomputed on each assignment to _myLikedList: an empty list gives VISIBLE and, for example,
     * a 3-item list gives GONE. It holds no value until the first successful load.
     */
    val noDataTextVisibility: LiveData<Int> = Transformations.map(_myLikedList) { myLikedList ->
        visibility(myLikedList.size)
    }

    internal val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    val navigateToUserProfile: LiveData<Event<MeetPeople>>
        get() = _navigateToUserProfile

    /**
     * Runs after the property initializers above, so the LiveData fields already exist when the
     * first load result is assigned.
     */
    init {
        getTimelineMyLikedList()
    }

    fun getTimelineMyLikedList() {
        viewModelScope.launch {
            // Assigning .value is allowed here because viewModelScope runs its coroutines on the
            // main dispatcher.
            when (val result: LoadResult<GetTimelineMyLikedListResult> =
                TimelineRepository.getMyLikedList()) {
                is LoadResult.SUCCESS -> _myLikedList.value = result.content.myLikedList
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            when (val result: LoadResult<MeetPeople> =
                Repository.getMeetPeopleUserInfo(
                    GetMeetPeopleUserInfo(
                        partnerId
                    )
                )) {
                is LoadResult.SUCCESS -> {
                    // The fetched profile is delivered as a one-off navigation event rather than
                    // kept as state.
                    _navigateToUserProfile.value =
                        Event(result.content)
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    fun addTimelineLike(timelineId: String) {
        viewModelScope.launch {
            val result = TimelineRepository.addTimelineLike(
                AddTimelineLikeInfo(timelineId)
            )
            // On success the only effect is the analytics event: _myLikedList is not touched, so
            // the shown list changes only when getTimelineMyLikedList runs again.
            when (result) {
                is LoadResult.SUCCESS -> ReproTracker.trackEvent("Complete timeline like")
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    // The "no data" text is shown only when the list is empty
    private fun visibility(size: Int) = if (size == 0) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
