/*
 * Drives the timeline reaction list screen: each public method launches a coroutine in
 * viewModelScope that calls a repository and routes the LoadResult into LiveData. Successes feed
 * the reaction list or a navigation event, while every failure posts its message to errorMessage.
 * checkListNoData is derived from the reaction list, so the no-data view follows each successful
 * load.
 */
package com.zenterio.timeline.reactionList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineReaction
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetTimelineByTimelineIdInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class TimelineReactionListViewModel: ViewModel() {
    private val _reactionList = MutableLiveData<List<TimelineReaction>>()
    val reactionList: LiveData<List<TimelineReaction>> get() = _reactionList

    private val _navigateTimelineOwner = MutableLiveData<Event<Timeline>>()
    val navigateTimelineOwner: LiveData<Event<Timeline>> get() = _navigateTimelineOwner

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    private val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>>()
    val navigateToMeetPeople: LiveData<Event<MeetPeople>>
        get() = _navigateToMeetPeople

    /**
     * Maps the list size to a View visibility for the no-data view: an empty list gives VISIBLE,
     * and a list of 3 reactions gives GONE.
     */
    val checkListNoData = Transformations.map(_reactionList) {
        visibility(it.size)
    }

    fun getNotificationList() {
        viewModelScope.launch {
            val result = TimelineRepository.getTimelineReactionList()
            // A failure leaves _reactionList untouched, so the list shown and checkListNoData keep
            // their previous values.
            when (result) {
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
                is LoadResult.SUCCESS -> {
                    val content = result.content
                    // set the latest notification time
                    if (content.reactionList.isNotEmpty()) {
                        // The first entry's actionTime is taken as the latest notification time,
                        // and a null parse result skips the save.
                        val date = DateFormatUtil.parseStringToDate(content.reactionList[0].actionTime)
                        date?.let { date ->
                            PrefManager.saveLatestTimelineNotificationDate(date.time)
                        }
                    }
                    // The list is published even when empty, so checkListNoData shows the no-data
                    // view.
                    _reactionList.value = content.reactionList
                }
            }
        }
    }

    /*
    タイムラインidを元にタイムラインを取得して、投稿に飛ぶ
     */
    fun getTimelineByTimelineId(timelineId: String) {
        viewModelScope.launch {
            // The same FAILED/SUCCESS routing as in getNotificationList, with success emitting a
            // navigation event instead of updating the list.
            val result = TimelineRepository.getTimelineByTimelineId(GetTimelineByTimelineIdInfo(timelineId))
            when (result) {
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
                is LoadResult.SUCCESS -> _navigateTimelineOwner.value = Event(result.content)
            }
        }
    }

    /*
    相手の情報を取得してプロフィールへ飛ぶ
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            when (result) {
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
                is LoadResult.SUCCESS -> _navigateToMeetPeople.value = Event(result.content)
            }
        }
    }

    private fun visibility(size: Int) : Int = when(size) {
        0 -> View.VISIBLE
        else -> View.GONE
    }
}
