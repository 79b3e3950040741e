/*
 * Backs a timeline screen. It loads a banner and a first page of posts through the repositories
 * and turns them into adapter items with a banner header first. Results, errors and navigation are
 * exposed as LiveData. Later pages are appended by post time and deduplicated until an empty page
 * comes back. A separate refresh stores a fresh list aside, and replaceWithNewPostList swaps it
 * in. Every failed request posts its message to errorMessage.
 */
package com.zenterio.timeline.timelineList

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.model.Banner
import com.zenterio.model.MeetPeople
import com.zenterio.model.ProfileInfo
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineReaction
import com.zenterio.model.TimelineType
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetMyUserInfoResult
import com.zenterio.repository.model.GetTimelineListInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.timeline.TimelineDataItem
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class TimelineViewModel : ViewModel() {

    /**
     * Holds the result of getNewTimelineList; it is displayed only after replaceWithNewPostList
     * copies it into _timelineItemList.
     */
    private val mNewTimelineItemList = MutableLiveData<List<TimelineDataItem>>()
    private val _timelineItemList = MutableLiveData<List<TimelineDataItem>>()
    val timelineItemList: LiveData<List<TimelineDataItem>>
        get() = _timelineItemList

    /**
     * Recomputed each time the stored new list changes; it yields Event(true) when that list holds
     * an item the displayed list lacks.
     */
    val checkListNewData = Transformations.map(mNewTimelineItemList) { isNewData() }
    /**
     * Replaced on each successful banner request; fetchMoreTimelineList uses it as the header of
     * the items it builds.
     */
    var mBanner = Banner()

    private val _reactionList = MutableLiveData<List<TimelineReaction>>()
    val reactionList: LiveData<List<TimelineReaction>>
        get() = _reactionList

    /**
     * Maps a count of zero to View.VISIBLE and any other count to View.GONE. Lists built by
     * createTimelineDataItemList always hold at least the header.
     */
    val checkListNoData = Transformations.map(_timelineItemList) { visibility(it.size) }

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    val navigateToUserProfile: LiveData<Event<MeetPeople>>
        get() = _navigateToUserProfile

    private val _myUserInfo = MutableLiveData<ProfileInfo>()
    val myUserInfo: LiveData<ProfileInfo>
        get() = _myUserInfo

    /**
     * Paging gate. It is cleared when a page comes back empty, and set at creation and again by
     * replaceWithNewPostList.
     */
    private var isCanMoreGetTimelineRequest = false


    /**
     * The gate is opened before the first load so that paging works once the list arrives.
     */
    init {
        isCanMoreGetTimelineRequest = true
        getBannerAndTimelineList()
        requestMyUserInfo()
    }

    fun getBannerAndTimelineList() {
        viewModelScope.launch {
            // The banner is fetched before the list. If either fails, its error is already posted
            // and the displayed list is left unchanged.
            val banner = getTimelineBanner() ?: return@launch
            val list = fetchTimelineList() ?: return@launch
            _timelineItemList.value = createTimelineDataItemList(list, banner)
        }
    }

    /**
     * A null lastPostTime requests the first page. The inner launch is joined, so the caller gets
     * the list, or null after a failure.
     */
    private suspend fun fetchTimelineList(): List<Timeline>? {
        var timelineList: List<Timeline>? = null
        val job = viewModelScope.launch {
            when (val result = TimelineRepository.getTimeLineList(GetTimelineListInfo(null))) {
                is LoadResult.SUCCESS -> {
                    timelineList = result.content
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                    timelineList = null
                }
            }
        }
        job.join()
        return timelineList
    }

    /**
     * Requests the page older than lastPostTime and appends it to the displayed list.
     */
    fun fetchMoreTimelineList(lastPostTime: String) {
        if (!isCanMoreGetTimelineRequest) return
        viewModelScope.launch {
            when (val result =
                TimelineRepository.getTimeLineList(GetTimelineListInfo(lastPostTime))) {
                is LoadResult.SUCCESS -> {
                    (_timelineItemList.value as MutableList<TimelineDataItem>?)?.let { list ->
                        list.addAll(createTimelineDataItemList(result.content, mBanner))
                        // remove duplication item
                        _timelineItemList.value = ArrayList(list.distinct())
                        // An empty page means nothing older is left, so later calls stop at the
                        // gate until replaceWithNewPostList reopens it.
                        if (result.content.isEmpty()) isCanMoreGetTimelineRequest = false
                    } ?: return@launch
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            when (val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))) {
                is LoadResult.SUCCESS -> {
                    // Each success posts a new Event carrying the partner for profile navigation.
                    _navigateToUserProfile.value = Event(result.content)
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }

    }

    private fun requestMyUserInfo() {
        viewModelScope.launch {
            when (val result = Repository.getMyUserInfo()) {
                is LoadResult.SUCCESS -> {
                    val content: GetMyUserInfoResult = result.content
                    // Copies only these fields from the repository result into the ProfileInfo
                    // exposed as myUserInfo.
                    _myUserInfo.value = ProfileInfo(
                        userName = content.userName,
                        avatarId = content.avatarId,
                        age = content.age,
                        region = content.region,
                        abt = content.abt,
                        inters = content.inters,
                        bonusFlag = content.bonusFlag
                    )
                }
                is LoadResult.FAILED -> _errorMessage.value = Event(result.type.message)
            }
        }
    }

    fun addTimelineLike(timelineId: String) {
        viewModelScope.launch {
            when (val result =
                TimelineRepository.addTimelineLike(AddTimelineLikeInfo(timelineId))) {
                is LoadResult.SUCCESS -> {
                    // On success the call only records a tracking event; no LiveData is updated.
                    ReproTracker.trackEvent("Complete timeline like")
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    fun getTimelineReactionList() {
        viewModelScope.launch {
            when (val result = TimelineRepository.getTimelineReactionList()) {
                is LoadResult.SUCCESS -> {
                    _reactionList.value = result.content.reactionList
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    /**
     * Uses the same join pattern as fetchTimelineList. Only a non-null result replaces mBanner, so
     * after a failure, paging keeps using the previous banner.
     */
    private suspend fun getTimelineBanner(): Banner? {
        var banner: Banner? = null
        val job = viewModelScope.launch {
            when (val result = TimelineRepository.getTimelineBanner()) {
                is LoadResult.SUCCESS -> {
                    banner = result.content
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                    banner = null
                }
            }
        }
        job.join()
        banner?.let { result -> mBanner = result }
        return banner
    }

    /**
     * Maps each post to the item class for its timelineType, keeping order, and puts
     * Header(banner) first. For example, posts [TEXT, IMAGE] give [Header, Text, Image].
     */
    fun createTimelineDataItemList(
        list: List<Timeline>,
        banner: Banner
    ): List<TimelineDataItem> {
        val adapterList = mutableListOf<TimelineDataItem>()
        list.map {
            when (it.timelineType) {
                TimelineType.TEXT -> adapterList.add(TimelineDataItem.TimelineItemText(it))
                TimelineType.IMAGE -> adapterList.add(TimelineDataItem.TimelineItemImage(it))
                TimelineType.MOVIE -> adapterList.add(TimelineDataItem.TimelineItemMovie(it))
                TimelineType.STORY -> TODO()
            }
        }
        return (listOf(TimelineDataItem.Header(banner)) + adapterList).toMutableList()
    }

    fun getNewTimelineList() {
        viewModelScope.launch {
            val banner = getTimelineBanner() ?: return@launch
            val list = fetchTimelineList() ?: return@launch
            // Nothing is stored when no list is displayed yet or the fetched first page is empty.
            if (_timelineItemList.value.isNullOrEmpty() || list.isEmpty()) return@launch
            mNewTimelineItemList.value = createTimelineDataItemList(list, banner)
        }
    }

    /**
     * The list is back to a first page, so paging is reopened.
     */
    fun replaceWithNewPostList() {
        _timelineItemList.value = mNewTimelineItemList.value
        isCanMoreGetTimelineRequest = true
    }

    /**
     * Returns Event(true) at the first stored item that contains() does not find in the displayed
     * list. For example, a header and old posts that all match, plus one new post, give true.
     */
    private fun isNewData(): Event<Boolean> {
        if (mNewTimelineItemList.value == null || _timelineItemList.value == null) return Event(false)
        mNewTimelineItemList.value?.map {
            if (_timelineItemList.value?.contains(it) == false) {
                return Event(true)
            }
        }
        return Event(false)
    }

    private fun visibility(size: Int): Int {
        return when (size == 0) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

}
