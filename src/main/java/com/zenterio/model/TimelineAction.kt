/*
 * Holds one timeline comment or reply, with its poster, text, time, type and review status, and
 * can be sent as a Parcelable or built in lists from a JSON response. writeToParcel and CREATOR
 * must write and read the same eleven values in the same order. jsonToInstance reads each element
 * of the "data" array and uses two private mappers to turn the type and status strings into enum
 * constants. Missing keys fall back to the same defaults as the constructor, so a bare
 * TimelineAction() can serve as the receiver for parsing.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import com.zenterio.repository.model.TimelineCommentType
import org.json.JSONObject

data class TimelineAction(
    val userId: String = "",
    val userName: String = "",
    val avatarId: String = "",
    val commentId: String = "",
    val commentText: String = "",
    val actionTime: String = "",
    val timelineId: String = "",
    val posterUserName: String = "",
    val commentType: TimelineCommentType = TimelineCommentType.COMMENT,
    val reviewStatus: Status = Status.PENDING,
    val gender: Long = 2 // 2 when not set
) : Parcelable {

    /**
     * value holds the lowercase string that selectStatus matches from JSON; parcels carry the
     * constant name instead.
     */
    enum class Status(val value: String){
        PENDING("pending"),
        APPROVED("approved"),
        DENIED("denied")
    }
    

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(userName)
        out.writeString(avatarId)
        out.writeString(commentId)
        out.writeString(commentText)
        out.writeString(actionTime)
        out.writeString(timelineId)
        out.writeString(posterUserName)
        // Enums are written by constant name so that CREATOR can restore them with valueOf; a name
        // that is not a constant would make valueOf throw.
        out.writeString(commentType.name)
        out.writeString(reviewStatus.name)
        // gender is written last and read last with readLong; moving it would misalign every read.
        out.writeLong(gender)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineAction> {
            override fun createFromParcel(parcel: Parcel): TimelineAction {
                // Arguments are positional and follow writeToParcel's order. The non-null
                // assertions hold because every field written is a non-null String.
                return TimelineAction(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    TimelineCommentType.valueOf(parcel.readString()!!),
                    Status.valueOf(parcel.readString()!!),
                    parcel.readLong()
                )
            }

            // Parcel uses this to allocate typed arrays when unparcelling lists.
            override fun newArray(size: Int): Array<TimelineAction?>? {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Reads no fields of this instance. It throws JSONException if "data" is missing or is not an
     * array, or if any element is not an object. An empty array yields an empty list.
     */
    fun jsonToInstance(jsonObj: JSONObject): List<TimelineAction>{
        val commentsList = mutableListOf<TimelineAction>()
        with(jsonObj){
            val jsonArray = getJSONArray("data")
            val len = jsonArray.length()
            for (i in 0 until len) {
                // This shadows the parameter, so from here on jsonObj means the current array
                // element.
                val jsonObj = jsonArray.getJSONObject(i)

                val userId = if (jsonObj.has("user_id")) jsonObj.getString("user_id") else ""
                val userName = if (jsonObj.has("user_name")) jsonObj.getString("user_name") else ""
                val avatarId = if (jsonObj.has("ava_id")) jsonObj.getString("ava_id") else ""
                val commentId = if (jsonObj.has("comment_id")) jsonObj.getString("comment_id") else ""
                val text = if (jsonObj.has("comment_text")) jsonObj.getString("comment_text") else ""
                val postTime = if (jsonObj.has("post_time")) jsonObj.getString("post_time") else ""
                val timelineId = if (jsonObj.has("timeline_id")) jsonObj.getString("timeline_id") else ""
                val posterUserName = if (jsonObj.has("poster_user_name")) jsonObj.getString("poster_user_name") else ""
                val commentTypeStr = if (jsonObj.has("comment_type")) jsonObj.getString("comment_type") else ""
                // A missing or unrecognised comment_type becomes COMMENT.
                val commentType = selectCommentType(commentTypeStr)

                val statusTypeStr = if (jsonObj.has("review_status")) jsonObj.getString("review_status") else ""
                val status = selectStatus(statusTypeStr)
                // When gender is absent it gets 2, the same value as the constructor default for
                // "not set".
                val gender = if (jsonObj.has("gender")) jsonObj.getLong("gender") else 2L

                commentsList.add(
                    TimelineAction(
                        userId,
                        userName,
                        avatarId,
                        commentId,
                        text,
                        postTime,
                        timelineId,
                        posterUserName,
                        commentType,
                        status,
                        gender
                    ))
            }
        }
        return commentsList
    }

    /**
     * Compares the input against each constant's string. Anything else, including the empty string
     * used for a missing key, maps to COMMENT.
     */
    private fun selectCommentType(commentTypeStr: String): TimelineCommentType{
        return when(commentTypeStr){
            TimelineCommentType.COMMENT.string -> TimelineCommentType.COMMENT
            TimelineCommentType.REPLY.string -> TimelineCommentType.REPLY
            else -> TimelineCommentType.COMMENT
        }
    }

    /**
     * Matching is exact and case-sensitive: "approved" gives APPROVED, but "Approved" or "" gives
     * PENDING.
     */
    private fun selectStatus(statusTypeStr: String): Status{
        return when(statusTypeStr){
            Status.APPROVED.value -> Status.APPROVED
            Status.PENDING.value -> Status.PENDING
            Status.DENIED.value -> Status.DENIED
            else -> Status.PENDING
        }
    }
}
