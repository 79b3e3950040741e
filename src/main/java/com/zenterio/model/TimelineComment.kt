/*
 * Holds one timeline comment and builds lists of them from a JSON response whose "data" array
 * carries one object per comment. Each missing key falls back to the same default the constructor
 * uses. Type and status strings are mapped to enums, and unmatched text becomes COMMENT or
 * PENDING. For passing between Android components, writeToParcel and CREATOR must handle the nine
 * fields in the same order, storing both enums by their constant names.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import com.zenterio.repository.model.TimelineCommentType
import org.json.JSONObject

data class TimelineComment(
        val userId: String = "",
        val userName: String = "",
        val avatarId: String = "",
        val commentId: String = "",
        val commentText: String = "",
        val postingTime: String = "",
        val commentType: TimelineCommentType = TimelineCommentType.COMMENT,
        val reviewStatus: Status = Status.PENDING,
        val gender: Long = 2L) : Parcelable{

    /**
     * Reads nothing from the instance it is called on, so any TimelineComment, such as a default
     * one, can do the parsing. The result keeps the array's order.
     */
    fun jsonToInstance(jsonObj: JSONObject): List<TimelineComment> {
        val timelineComments = mutableListOf<TimelineComment>()
        // getJSONArray throws a JSONException when "data" is absent or is not an array. An empty
        // array yields an empty list.
        val timelineData = jsonObj.getJSONArray("data")
        for (i in 0 until timelineData.length()) {
            val data = timelineData.getJSONObject(i)
            val userId = if (data.has("user_id")) data.getString("user_id") else ""
            val userName = if (data.has("user_name")) data.getString("user_name") else ""
            val avatarId = if (data.has("ava_id")) data.getString("ava_id") else ""
            val commentId = if (data.has("comment_id")) data.getString("comment_id") else ""
            val commentText = if (data.has("comment_text")) data.getString("comment_text") else ""
            val postingTime = if (data.has("post_time")) data.getString("post_time") else ""
            val commentTypeStr = if (data.has("comment_type")) data.getString("comment_type") else ""
            val commentType = selectCommentType(commentTypeStr)
            val reviewStatusStr = if (data.has("review_status")) data.getString("review_status") else ""
            val reviewStatus = selectStatus(reviewStatusStr)
            // 2L matches the constructor default, so a missing gender and an omitted argument give
            // the same value.
            val gender = if (data.has("gender")) data.getLong("gender") else 2L

            timelineComments.add(TimelineComment(userId, userName, avatarId, commentId, commentText, postingTime, commentType, reviewStatus, gender))

        }
        return timelineComments
    }

    /**
     * Any text matching neither constant's string, including a missing comment_type, becomes
     * COMMENT.
     */
    private fun selectCommentType(commentTypeStr: String): TimelineCommentType {
        if (commentTypeStr == TimelineCommentType.COMMENT.string) return TimelineCommentType.COMMENT
        if (commentTypeStr == TimelineCommentType.REPLY.string) return TimelineCommentType.REPLY
        return TimelineCommentType.COMMENT
    }

    /**
     * Example: "approved" gives APPROVED, while "rejected" or a missing review_status gives
     * PENDING.
     */
    private fun selectStatus(statusTypeStr: String): TimelineComment.Status {
        if (statusTypeStr == Status.APPROVED.value) return Status.APPROVED
        if (statusTypeStr == Status.PENDING.value) return Status.PENDING
        if (statusTypeStr == Status.DENIED.value) return Status.DENIED
        return Status.PENDING
    }

    enum class Status(val value: String) {
        PENDING("pending"),
        APPROVED("approved"),
        DENIED("denied")
    }

    override fun describeContents() = 0

    /**
     * Field order here is the contract with createFromParcel; reordering either side shifts every
     * later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userId)
        writeString(userName)
        writeString(avatarId)
        writeString(commentId)
        writeString(commentText)
        writeString(postingTime)
        // Stores the constant name, not its string or value, because CREATOR rebuilds both enums
        // with valueOf.
        writeString(commentType.name)
        writeString(reviewStatus.name)
        writeLong(gender)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineComment> = object : Parcelable.Creator<TimelineComment> {
            override fun createFromParcel(source: Parcel): TimelineComment = TimelineComment(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    TimelineCommentType.valueOf(source.readString()!!),
                    Status.valueOf(source.readString()!!),
                    source.readLong()
            )
            override fun newArray(size: Int): Array<TimelineComment?> = arrayOfNulls(size)
        }
    }
}
