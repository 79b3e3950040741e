/*
 * Reads the status code and the comment list from one reply object into a
 * GetTimelineCommentListResponse.
 */
@file:JvmName("GetTimelineCommentListResponseKt")

package com.zenterio.api.getTimelineCommentList

import com.zenterio.model.TimelineComment
import org.json.JSONObject

/**
 * レスポンスのパース
 */
fun JSONObject.getResponse(): GetTimelineCommentListResponse {
    // getInt throws JSONException when "code" is missing or not numeric.
    val responseCode: Int = getInt("code")
    val timelineCommentList: List<TimelineComment> = TimelineComment().jsonToInstance(this)
    return GetTimelineCommentListResponse(
        responseCode = responseCode,
        timelineCommentList = timelineCommentList
    )
}
