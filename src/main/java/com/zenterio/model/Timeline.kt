/*
 * Holds one timeline post with its poster's profile data, review state and call-waiting flags, and
 * parses server JSON into such posts. Both parsers read the same snake_case keys and first write
 * each value into this instance's own var fields, then copy them into a fresh Timeline, so every
 * call also overwrites the receiver's state. Type and review strings go through selectType and
 * selectStatus, which fall back to TEXT and PENDING. The isShow methods derive label visibility
 * from reviewStatus alone.
 */
package com.zenterio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class Timeline (
    var userId: String = "",
    var userName: String = "",
    var avatarId : String = "",
    var age: Long = 0L,
    var region: Long = 13L,
    var timelineId: String = "",
    var contents: String = "",
    var likeCount: Int = 0,
    var isLiked: Boolean = false,
    var imageId: String = "",
    var postingTime: String = "",
    var isHidden: Boolean = false,
    var timelineType: TimelineType = TimelineType.TEXT,
    var movieUrl: String = "",
    var commentCount: Int = 0,
    var reviewStatus: Status = Status.PENDING,
    var isVoiceCallWaitingStatus: Boolean = false,
    var isVideoCallWaitingStatus: Boolean = false
): Parcelable {

    /**
     * Each constant carries the exact string expected under review_status; selectStatus matches on
     * value, so changing a value changes which JSON strings are recognised.
     */
    enum class Status(val value: String) {
        PENDING("pending"),
        APPROVED("approved"),
        DENIED("denied")
    }

    /**
     * Reads the array under "data" and builds one Timeline per element, in array order. The first
     * exception anywhere, such as a missing "data" key or a key holding the wrong JSON type,
     * discards every entry already parsed and yields an empty list.
     */
    fun getTimelineListFromJson(timelineObj: JSONObject) : ArrayList<Timeline> {
        try {
            val timelineArray = ArrayList<Timeline>()
            // getJSONArray throws when "data" is absent or not an array, which lands in the catch
            // below.
            val timelinesJSONArray = timelineObj.getJSONArray("data")
            if (timelinesJSONArray.length() > 0) {
                for (i in 0 until timelinesJSONArray.length()) {
                    val jsonObject = timelinesJSONArray.getJSONObject(i)

                    // Each field is written into this receiver before being copied, so after the
                    // loop the receiver holds the last element's values; a missing key resets the
                    // field to its fallback rather than keeping the previous element's value.
                    userId = if (jsonObject.has("poster_user_id")) jsonObject.getString("poster_user_id") else ""
                    userName = if (jsonObject.has("poster_user_name")) jsonObject.getString("poster_user_name") else ""
                    avatarId = if (jsonObject.has("poster_ava_id")) jsonObject.getString("poster_ava_id") else ""
                    // A missing poster_age becomes 20 here, unlike the constructor default of 0,
                    // so a parsed post and Timeline() differ on age.
                    age = if (jsonObject.has("poster_age")) jsonObject.getLong("poster_age") else 20
                    region = if (jsonObject.has("poster_region")) jsonObject.getLong("poster_region") else 13
                    timelineId = if (jsonObject.has("timeline_id")) jsonObject.getString("timeline_id") else ""
                    contents = if (jsonObject.has("poster_comment")) jsonObject.getString("poster_comment") else ""
                    imageId = if (jsonObject.has("image_id")) jsonObject.getString("image_id") else ""
                    postingTime = if (jsonObject.has("post_time")) jsonObject.getString("post_time") else ""
                    isHidden = if (jsonObject.has("is_hidden")) jsonObject.getBoolean("is_hidden") else false
                    timelineType = selectType(if (jsonObject.has("type")) jsonObject.getString("type") else "")
                    likeCount = if (jsonObject.has("like_count")) jsonObject.getInt("like_count") else 0
                    isLiked = if (jsonObject.has("is_liked")) jsonObject.getBoolean("is_liked") else false
                    movieUrl = if (jsonObject.has("movie_url")) jsonObject.getString("movie_url") else ""
                    commentCount = if (jsonObject.has("comment_count")) jsonObject.getInt("comment_count") else 0
                    reviewStatus = selectStatus(if (jsonObject.has("review_status")) jsonObject.getString("review_status") else "")
                    isVoiceCallWaitingStatus = if (jsonObject.has("voice_call_waiting")) jsonObject.getBoolean("voice_call_waiting") else false
                    isVideoCallWaitingStatus = if (jsonObject.has("video_call_waiting")) jsonObject.getBoolean("video_call_waiting") else false

                    // Named arguments copy the current field values into a new object, so later
                    // writes to this receiver do not change entries already added.
                    timelineArray.add(
                        Timeline(
                            userId = userId,
                            userName = userName,
                            avatarId = avatarId,
                            age = age,
                            region = region,
                            timelineId = timelineId,
                            contents = contents,
                            likeCount = likeCount,
                            isLiked = isLiked,
                            imageId = imageId,
                            postingTime = postingTime,
                            isHidden = isHidden,
                            timelineType = timelineType,
                            movieUrl = movieUrl,
                            commentCount = commentCount,
                            reviewStatus = reviewStatus,
                            isVoiceCallWaitingStatus = isVoiceCallWaitingStatus,
                            isVideoCallWaitingStatus = isVideoCallWaitingStatus
                        )
                    )
                }
            }
            return timelineArray
        } catch (e: Exception) {
            // The exception is dropped without logging, so callers cannot tell a failed parse from
            // a feed with no posts.
            return arrayListOf()
        }
    }

    /**
     * Parses the single object under "data" with the same keys and fallbacks as
     * getTimelineListFromJson, and likewise overwrites this receiver's fields before returning a
     * new copy.
     */
    fun jsonToSingleInstance(jsonObject: JSONObject): Timeline {
        try {
            // Throws if "data" is missing or not an object, which sends control to the catch and a
            // default Timeline.
            val timelineObj = jsonObject.getJSONObject("data")

            userId = if (timelineObj.has("poster_user_id")) timelineObj.getString("poster_user_id") else ""
            userName = if (timelineObj.has("poster_user_name")) timelineObj.getString("poster_user_name") else ""
            avatarId = if (timelineObj.has("poster_ava_id")) timelineObj.getString("poster_ava_id") else ""
            age = if (timelineObj.has("poster_age")) timelineObj.getLong("poster_age") else 20
            region = if (timelineObj.has("poster_region")) timelineObj.getLong("poster_region") else 13
            timelineId = if (timelineObj.has("timeline_id")) timelineObj.getString("timeline_id") else ""
            contents = if (timelineObj.has("poster_comment")) timelineObj.getString("poster_comment") else ""
            imageId = if (timelineObj.has("image_id")) timelineObj.getString("image_id") else ""
            postingTime = if (timelineObj.has("post_time")) timelineObj.getString("post_time") else ""
            isHidden = if (timelineObj.has("is_hidden")) timelineObj.getBoolean("is_hidden") else false
            timelineType = selectType(if (timelineObj.has("type")) timelineObj.getString("type") else "")
            likeCount = if (timelineObj.has("like_count")) timelineObj.getInt("like_count") else 0
            isLiked = if (timelineObj.has("is_liked")) timelineObj.getBoolean("is_liked") else false
            movieUrl = if (timelineObj.has("movie_url")) timelineObj.getString("movie_url") else ""
            commentCount = if (timelineObj.has("comment_count")) timelineObj.getInt("comment_count") else 0
            reviewStatus =
                selectStatus(if (timelineObj.has("review_status")) timelineObj.getString("review_status") else "")
            isVoiceCallWaitingStatus = if (timelineObj.has("voice_call_waiting")) timelineObj.getBoolean("voice_call_waiting") else false
            isVideoCallWaitingStatus = if (timelineObj.has("video_call_waiting")) timelineObj.getBoolean("video_call_waiting") else false
            return Timeline(
                userId = userId,
                userName = userName,
                avatarId = avatarId,
                age = age,
                region = region,
                timelineId = timelineId,
                contents = contents,
                likeCount = likeCount,
                isLiked = isLiked,
                imageId = imageId,
                postingTime = postingTime,
                isHidden = isHidden,
                timelineType = timelineType,
                movieUrl = movieUrl,
                commentCount = commentCount,
                reviewStatus = reviewStatus,
                isVoiceCallWaitingStatus = isVoiceCallWaitingStatus,
                isVideoCallWaitingStatus = isVideoCallWaitingStatus
            )
        } catch (e: Exception) {
            // The fallback carries the constructor defaults, so its age is 0 rather than the 20
            // used for a missing poster_age, and its reviewStatus is PENDING.
            return Timeline()

        }
    }

    /**
     * Compares the incoming string with each TimelineType constant's string in turn and returns
     * the first match; anything unmatched becomes TEXT.
     */
    private fun selectType(typeStr: String) : TimelineType {
        val type: TimelineType
        type = when (typeStr) {
            TimelineType.IMAGE.string -> TimelineType.IMAGE
            TimelineType.MOVIE.string -> TimelineType.MOVIE
            TimelineType.STORY.string -> TimelineType.MOVIE
            else -> TimelineType.TEXT
        }
        return type
    }

    /**
     * Matches the string against each Status value; any other string, including the empty string
     * passed when review_status is missing, falls back to PENDING, the same as an explicit
     * "pending".
     */
    private fun selectStatus(statusTypeStr: String) : Status {
        val status: Status
        status = when (statusTypeStr) {
            Status.APPROVED.value -> Status.APPROVED
            Status.PENDING.value -> Status.PENDING
            Status.DENIED.value -> Status.DENIED
            else -> Status.PENDING
        }
        return status
    }

    /**
     * True only for PENDING, which also covers any unrecognised or absent review_status.
     */
    fun isShowReviewStatus() : Boolean {
        return reviewStatus == Status.PENDING
    }

    /**
     * Age and region labels follow one rule: both show only for APPROVED posts, so DENIED and
     * PENDING posts hide them.
     */
    fun isShowAgeLabel() : Boolean {
        return reviewStatus == Status.APPROVED
    }

    fun isShowRegionLabel() : Boolean {
        return reviewStatus == Status.APPROVED
    }


}
