/*
 * Turns a server JSONObject into a GetTimelineReactionListResponse. The "code" integer is read
 * strictly, while the "data" array is walked element by element into TimelineReaction objects.
 * Absent string fields default to empty text, and type strings are matched onto enums by their
 * value.
 */
package com.zenterio.api.getTimelineReactionList

import com.zenterio.model.TimelineContentsType
import com.zenterio.model.TimelineReaction
import com.zenterio.model.TimelineReactionType

import org.json.JSONObject

/**
 * getInt throws if "code" is absent or not numeric; the exception propagates to the caller,
 * whereas list parsing swallows its own errors.
 */
fun JSONObject.getResponse(): GetTimelineReactionListResponse {
    return GetTimelineReactionListResponse(
            getInt("code"),
            jsonToReactionList(this)
    )
}


fun  jsonToReactionList(responseJson: JSONObject):ArrayList<TimelineReaction>{
    val reactionList  = arrayListOf<TimelineReaction>()
    // Any exception, such as a missing "data" array or a non-object element, silently ends parsing
    // but keeps items already added, so a bad third element yields a two-item list.
    try {
        val reactionArray = responseJson.getJSONArray("data")
        val arrayLen = reactionArray.length()
        for (i in 0 until arrayLen) {
            val reactionObject = reactionArray.getJSONObject(i)

            // has() only guards absence; a present key is read with getString, and any exception
            // it throws ends the loop through the catch below.
            val timelineId = if(reactionObject.has("timeline_id")) reactionObject.getString("timeline_id") else ""
            val userId = if(reactionObject.has("user_id")) reactionObject.getString("user_id") else ""
            val userName = if(reactionObject.has("user_name")) reactionObject.getString("user_name") else ""
            val avatarId = if(reactionObject.has("avatar_id")) reactionObject.getString("avatar_id") else ""
            val actionTime = if(reactionObject.has("action_time")) reactionObject.getString("action_time") else ""
            val contentsText = if(reactionObject.has("contents_text")) reactionObject.getString("contents_text") else ""
            val contentsImageId = if(reactionObject.has("contents_image_id")) reactionObject.getString("contents_image_id") else ""
            val commentText = if(reactionObject.has("comment_text")) reactionObject.getString("comment_text") else ""

            val reactionType = if(reactionObject.has("reaction_type")) reactionObject.getString("reaction_type") else ""
            val rectionType = selectReactionType(reactionType)
            val contentsType = if(reactionObject.has("contents_type")) reactionObject.getString("contents_type") else ""
            val timelineContentsType = selectContentsType(contentsType)


            reactionList.add(TimelineReaction(timelineId,userId,userName,avatarId, actionTime, contentsText, contentsImageId,commentText,rectionType,timelineContentsType))
        }
    }catch (e:Exception){

    }

    // The result is never null; it is empty when "data" is missing or its first element fails.
    return reactionList
}

/**
 * Compares the raw string against each enum's value; anything matching neither LIKE nor REPLY
 * becomes COMMENT, so unknown reaction types are never rejected.
 */
private fun selectReactionType(reactionTypeStr : String):TimelineReactionType{
    return when(reactionTypeStr){
        TimelineReactionType.LIKE.value -> TimelineReactionType.LIKE
        TimelineReactionType.REPLY.value -> TimelineReactionType.REPLY
        else -> TimelineReactionType.COMMENT
    }
}

/**
 * Uses the same by-value matching; any string outside these five values maps to COMMENT.
 */
private fun selectContentsType(contentsTypeStr: String):TimelineContentsType{
    return when(contentsTypeStr){
        TimelineContentsType.POST_TEXT.value -> TimelineContentsType.POST_TEXT
        TimelineContentsType.POST_IMAGE.value -> TimelineContentsType.POST_IMAGE
        TimelineContentsType.POST_MOVIE.value -> TimelineContentsType.POST_MOVIE
        TimelineContentsType.AVATAR_IMAGE.value -> TimelineContentsType.AVATAR_IMAGE
        TimelineContentsType.STORY.value -> TimelineContentsType.STORY
        else -> TimelineContentsType.COMMENT
    }

}
