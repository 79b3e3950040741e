/*
 * Loads one user's timeline posts through TimelineRepository, pages in older posts, records likes,
 * and exposes the results as LiveData. setUserInfo must be called before fetchTimelineList, which
 * replaces the whole list and re-enables paging. fetchMoreTimelineList then appends the page after
 * a given post time, removes duplicates, and stops further paging once a page comes back empty.
 * Each request wraps its failure message in an Event and posts it to errorMessage, so a given
 * message is handled once.
 */
package com.zenterio.timeline.timelineListByUserId

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.model.FetchType
import com.zenterio.repository.model.GetTimelineListByUserIdInfo
import com.zenterio.repository.model.GetTimelineListByUserIdResult
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class TimelineListByUserIdViewModel : ViewModel() {
    private val _timelineList = MutableLiveData<ArrayList<Timeline>>()
    val timelineList: LiveData<ArrayList<Timeline>> get() = _timelineList

    /**
     * Recomputed on every new list value, so the empty-state text shows only while the list is
     * empty; it has no value until the first load succeeds.
     */
    val noDataTextVisibility: LiveData<Int> = Transformations.map(_timelineList) { list ->
        visibility(list.size)
    }

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    private lateinit var userId: String

    // Turned off once a paging request returns no further items
    private var isCanMoreGetTimelineRequest = true

    fun setUserInfo(partnerId: String) {
        userId = partnerId
    }

    fun fetchTimelineList() {
        // Without setUserInfo no request is sent and nothing is posted.
        if (!::userId.isInitialized) return

        viewModelScope.launch {
            // A null last post time asks for the first page rather than the page after a post.
            val result = TimelineRepository.getTimeLineListByUserId(
                GetTimelineListByUserIdInfo(
                    userId,
                    FetchType.ALL,
                    null,
                )
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _timelineList.value = result.content.timelineList
                    // Re-enabling paging here lets a fresh first load page again after an earlier
                    // empty page turned it off.
                    isCanMoreGetTimelineRequest = true
                }
            }
        }
    }

    fun fetchMoreTimelineList(lastPostTime: String) {
        if (!isCanMoreGetTimelineRequest) return

        viewModelScope.launch {
            val result = TimelineRepository.getTimeLineListByUserId(
                GetTimelineListByUserIdInfo(
                    userId,
                    FetchType.ALL,
                    lastPostTime,
                )
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    val hasFetchedTimelineList = result.content.timelineList
                    // If no first page has loaded yet, the fetched page is dropped.
                    val presentTimelineList = _timelineList.value ?: return@launch

                    presentTimelineList.addAll(hasFetchedTimelineList)
                    // A new ArrayList is set so observers get a new instance; distinct relies on
                    // Timeline equality, so 20 held plus 20 fetched with one overlap gives 39.
                    _timelineList.value = ArrayList(presentTimelineList.distinct())

                    // Once set false, this flag stays off until fetchTimelineList replaces the
                    // list.
                    if (hasFetchedTimelineList.isEmpty()) {
                        isCanMoreGetTimelineRequest = false
                    }
                }
            }
        }
    }

    fun addTimelineLike(timelineId: String) {
        viewModelScope.launch {
            val result = TimelineRepository.addTimelineLike(
                AddTimelineLikeInfo(
                    timelineId,
                )
            )

            when (result) {
                is LoadResult.SUCCESS -> {
                    // On success only the event is tracked; the held timeline list is left
                    // unchanged.
                    ReproTracker.trackEvent("Complete timeline like")
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    private fun visibility(listSize: Int): Int {
        return when (listSize) {
            0 -> View.VISIBLE
            else -> View.GONE
        }
    }
}
