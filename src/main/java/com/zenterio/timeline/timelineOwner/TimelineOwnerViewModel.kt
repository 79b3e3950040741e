/*
 * Backs a timeline owner's screen: it loads a timeline's comments, likes the timeline, posts
 * comments or replies, and fetches a partner's profile. Each action launches a coroutine in
 * viewModelScope, calls a repository and maps the LoadResult onto LiveData wrapped in Event.
 * Failures go to errorMessage, except a not-enough-point failure while posting, which goes to
 * showBuyPointAlert. Posting a reply uses the id stored by setReplyCommentId, so the screen must
 * set it before posting, and a successful post clears it.
 */
package com.zenterio.timeline.timelineOwner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.R
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineComment
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddTimeLineLikeResult
import com.zenterio.repository.model.AddTimelineCommentInfo
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetTimelineCommentListInfo
import com.zenterio.repository.model.TimelineCommentType
import com.zenterio.repository.repositories.Repository
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class TimelineOwnerViewModel : ViewModel() {

    private val _comment = MutableLiveData<String>("")

    fun setComment(comment: String){
        _comment.value = comment
    }

    // コメント間で返信する場合のreplyCommentId
    private val _replyCommentId = MutableLiveData<String>()

    /**
     * The stored id stays until a successful post resets it to null, and it is only read when the
     * posted text is treated as a reply.
     */
    fun setReplyCommentId(replyCommentId: String){
        _replyCommentId.value = replyCommentId
    }


    private val _currentTimeline = MutableLiveData<Timeline>()

    fun setCurrentTimeline(timeline: Timeline){
        _currentTimeline.value = timeline
    }

    val currentTimeline: LiveData<Timeline>
        get() = _currentTimeline

    /**
     * On success the whole fetched list replaces the previous commentList value; on failure the
     * failure type's message goes to errorMessage.
     */
    fun getTimelineCommentList(timelineId: String){
        viewModelScope.launch {
            val result =  TimelineRepository.getTimelineCommentList(
                GetTimelineCommentListInfo(timelineId)
            )

            when(result){

                is LoadResult.SUCCESS -> {
                    _commentList.value = Event(result.content.timelineCommentList)
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    private val _commentList = MutableLiveData<Event<List<TimelineComment>>>()

    val commentList: LiveData<Event<List<TimelineComment>>>
        get() = _commentList


    /**
     * On success the fetched MeetPeople is posted to navigateToMeetPeople for the screen to
     * observe; nothing is stored in this view model.
     */
    fun requestPartnerInfo(partnerId: String){
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(
                GetMeetPeopleUserInfo(partnerId)
            )

            when (result){
                is LoadResult.FAILED ->{
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    _navigateToMeetPeople.value = Event(result.content)

                }
            }
        }

    }

    private val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>>()

    val navigateToMeetPeople: LiveData<Event<MeetPeople>>
        get() = _navigateToMeetPeople


    /**
     * Set only by addTimelineComment, when the repository reports
     * ADD_TIMELINE_COMMENT_NOT_ENOUGH_POINT.
     */
    private val _showBuyPointAlert = MutableLiveData<Event<String>>()

    val showBuyPointAlert: LiveData<Event<String>>
        get() = _showBuyPointAlert


    private val _errorMessage = MutableLiveData<Event<String>>()

    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _wordCountLimitMessage = MutableLiveData<Event<String>>()

    val wordCountLimitMessage: LiveData<Event<String>>
        get() = _wordCountLimitMessage


    private val _addTimelineLikeResult = MutableLiveData<Event<AddTimeLineLikeResult>>()

    val addTimelineLikeResult: LiveData<Event<AddTimeLineLikeResult>>
        get() = _addTimelineLikeResult

    /**
     * The "Complete timeline like" tracking event is sent only after the repository reports
     * success, after the result has been posted.
     */
    fun addTimelineLike(timelineId: String){
        viewModelScope.launch {
            val result = TimelineRepository.addTimelineLike(
                AddTimelineLikeInfo(timelineId)
            )


            when(result){
                is LoadResult.SUCCESS -> {
                    _addTimelineLikeResult.value = Event(result.content)
                    ReproTracker.trackEvent("Complete timeline like")

                }
                is LoadResult.FAILED ->{
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }


    /**
     * Returns true when the text fits the limit. For example, 140 characters pass and 141 fail.
     * Kotlin's length counts UTF-16 code units, so a character outside the basic plane counts as
     * two.
     */
    private fun wordCountLimitFlg(commentText: String): Boolean{
        return commentText.length <= 140
    }

    private val _commentSuccessMessage = MutableLiveData<Event<String>>()

    val commentSuccessMessage: LiveData<Event<String>>
        get() = _commentSuccessMessage

    /**
     * Validates the length, picks the comment type from the text, then sends the comment with the
     * matching parent id and reports the outcome through the LiveData fields.
     */
    fun addTimelineComment(commentText: String, timelineId: String, userName: String){


        // The check runs before any coroutine starts, so text that is too long never reaches the
        // repository; only wordCountLimitMessage is set.
        if (!wordCountLimitFlg(commentText)){
            val message = MyApplication.appContext.resources.getString(R.string.timeline_comment_word_count)
            _wordCountLimitMessage.value = Event(message)
            return
        }


        viewModelScope.launch {

            // Any "@" anywhere in the text makes it a reply. For example, "hi @Ann" and "a@b" both
            // become REPLY.
            val commentType = selectCommentType(commentText)

            val result =
                TimelineRepository.addTimelineComment(
                    AddTimelineCommentInfo(
                        commentText = commentText,
                        timelineId = timelineId,
                        commentType = commentType,
                        posterUserName = userName,
                        parentCommentId = getReplyCommentIdByCommentType(commentType)
                    )
                )

            when(result){
                is LoadResult.SUCCESS -> {
                    trackReproByCommentType(commentType)

                    _commentSuccessMessage.value = Event(result.content.successText)
                    // Clearing the id means a later reply needs a new setReplyCommentId call;
                    // otherwise its parent id would be null.
                    _replyCommentId.value = null
                }

                is LoadResult.FAILED -> {

                    // The points failure is split out so the screen can offer a purchase instead
                    // of a generic error.
                    if (result.type == ResultFailedType.ADD_TIMELINE_COMMENT_NOT_ENOUGH_POINT) _showBuyPointAlert.value = Event(result.type.message)
                    else _errorMessage.value = Event(result.type.message)

                }
            }
        }
    }

    private fun trackReproByCommentType(commentType: TimelineCommentType){
        when(commentType){
            TimelineCommentType.COMMENT -> ReproTracker.trackEvent("Complete timeline comment")
            TimelineCommentType.REPLY -> ReproTracker.trackEvent("Complete timeline reply")
        }
    }

    private fun selectCommentType(comment: String): TimelineCommentType{
        return if (comment.contains("@")) TimelineCommentType.REPLY else TimelineCommentType.COMMENT
    }

    /**
     * COMMENT always sends no parent, even if an id is stored. REPLY sends the stored id, which is
     * null if none was set.
     */
    private fun getReplyCommentIdByCommentType(commentType: TimelineCommentType): String?{
        return when(commentType){
            TimelineCommentType.COMMENT -> null
            TimelineCommentType.REPLY -> _replyCommentId.value
        }
    }

}
