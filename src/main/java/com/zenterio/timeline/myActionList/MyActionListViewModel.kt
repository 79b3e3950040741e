/*
 * Keeps state for the action list screen. On creation it fetches a list from
 * TimelineRepository.getMyActionList and exposes it, together with an empty-state visibility
 * derived from the list's size. getTimelineByTimelineId fetches one timeline and publishes it on
 * navigateTimelineOwner. A failure from either request puts its message on errorMessage, wrapped
 * in Event like the navigation timeline.
 */
package com.zenterio.timeline.myActionList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineAction
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetTimelineByTimelineIdInfo
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch

class MyActionListViewModel : ViewModel() {
    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _actionList = MutableLiveData<List<TimelineAction>>()
    val actionList: LiveData<List<TimelineAction>>
        get() = _actionList

    // visible only while the action list is empty
    val checkListNoData: LiveData<Int> = _actionList.map { visibility(it.size) }

    private val _navigateTimelineOwner = MutableLiveData<Event<Timeline>>()
    val navigateTimelineOwner: LiveData<Event<Timeline>>
        get() = _navigateTimelineOwner

    /**
     * The list loads once per ViewModel instance at construction. Calling getMyActionList again
     * reloads it.
     */
    init {
        getMyActionList()
    }

    fun getMyActionList() {
        // Work runs in viewModelScope, so it is cancelled when the ViewModel is cleared. A result
        // that is neither SUCCESS nor FAILED leaves every LiveData unchanged.
        viewModelScope.launch {
            val result = TimelineRepository.getMyActionList()
            if (result is LoadResult.SUCCESS) {
                _actionList.value = result.content.myActionList
            } else if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            }
        }
    }

    /**
     * Only a successful fetch triggers navigation. A failure emits an error and leaves
     * navigateTimelineOwner alone.
     */
    fun getTimelineByTimelineId(timelineId: String) {
        viewModelScope.launch {
            val getTimelineByTimelineIdInfo = GetTimelineByTimelineIdInfo(timelineId)
            val result = TimelineRepository.getTimelineByTimelineId(getTimelineByTimelineIdInfo)
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            } else if (result is LoadResult.SUCCESS) {
                _navigateTimelineOwner.value = Event(result.content)
            }
        }
    }

    /**
     * A size of 0 gives VISIBLE, and a size of 3 gives GONE. Until the first successful load sets
     * _actionList, checkListNoData emits nothing.
     */
    private fun visibility(size: Int) =
        if (size == 0) View.VISIBLE else View.GONE
}
