/*
 * Loads the signed-in user's timeline posts into LiveData for a list screen, pages in older posts
 * and sends likes. Every fetch uses the user id stored in preferences. The first page loads as
 * soon as the ViewModel is built, and later pages are merged into the same list until an empty
 * page stops paging. Repository failures become one-shot Event messages, and an empty list maps to
 * a visible "no data" view.
 */
package com.zenterio.timeline.myTimelineList

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.model.FetchType
import com.zenterio.repository.model.GetTimelineListByUserIdInfo
import com.zenterio.repository.model.GetTimelineListByUserIdResult
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class MyTimelineListViewModel : ViewModel(){

    private val _myTimelineList: MutableLiveData<ArrayList<Timeline>> = MutableLiveData()
    val myTimelineList: LiveData<ArrayList<Timeline>> get() = _myTimelineList
    /**
     * Emits View.VISIBLE for an empty list and View.GONE otherwise, so size 0 gives VISIBLE.
     * Nothing is emitted until the first page has been set.
     */
    val checkListNoData: LiveData<Int> = _myTimelineList.map {
        return@map visibility(it.size)
    }

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    init {
        fetchMyTimelineList()
    }

    fun fetchMyTimelineList() {
        // Returns early only when the preferences object is null; an absent key falls back to the
        // default value.
        val user_id = PrefManager.getPreferences(MyApplication.appContext)?.getString(
            "user_id", "") ?: return

        viewModelScope.launch {
            val timelineResult =
                TimelineRepository.getTimeLineListByUserId(GetTimelineListByUserIdInfo(user_id, FetchType.ALL, null))
            when (timelineResult) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(timelineResult.type.message)
                }
                is LoadResult.SUCCESS-> {
                    val result = timelineResult.content as GetTimelineListByUserIdResult
                    // Replaces the whole list, so a refresh drops any pages added by
                    // fetchMoreTimelineList.
                    _myTimelineList.value = result.timelineList
                }
            }
        }
    }

    /**
     * Only ever set to false. After one empty page, fetchMoreTimelineList does nothing for the
     * rest of this ViewModel's life, even after a refresh.
     */
    private var isCanMoreGetTimelineRequest = true
    fun fetchMoreTimelineList(lastPostTime: String) {
        if (!isCanMoreGetTimelineRequest) return

        val userId = PrefManager.getPreferences(MyApplication.appContext)?.getString(
            "user_id", "") ?: return

        viewModelScope.launch {
            val timelineList = TimelineRepository.getTimeLineListByUserId(
                GetTimelineListByUserIdInfo(userId, FetchType.ALL, lastPostTime))
            when (timelineList) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(timelineList.type.message)
                }
                is LoadResult.SUCCESS -> {
                    val result = timelineList.content as GetTimelineListByUserIdResult
                    val currentTimelineList = _myTimelineList.value
                    // If the first page has not arrived yet, this page is dropped and the flag
                    // stays unchanged. Otherwise the held list is extended, and a new distinct
                    // copy is posted so observers get a fresh instance. For example, [a, b] plus
                    // the page [b, c] becomes [a, b, c].
                    currentTimelineList?.let {
                        it.addAll(result.timelineList)
                        _myTimelineList.value = ArrayList(it.distinct())
                    } ?: return@launch
                    // An empty page means there is nothing more to load
                    if (result.timelineList.isEmpty())
                        isCanMoreGetTimelineRequest = false
                }
            }
        }
    }

    fun addTimelineLike(timelineId: String) {
        viewModelScope.launch {
            val timelineLike =
                TimelineRepository.addTimelineLike(AddTimelineLikeInfo(timelineId))
            when (timelineLike) {
                is LoadResult.SUCCESS -> {
                    // Success only records a tracking event; the cached list is not updated with
                    // the like.
                    ReproTracker.trackEvent("Complete timeline like")
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(timelineLike.type.message)
                }
            }
        }
    }

    private fun visibility(size: Int): Int{
        return if (size == 0) View.VISIBLE else View.GONE
    }

}
