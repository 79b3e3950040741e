/*
 * Builds a GetTimelineListResponse from one reply object, reading "code" with getInt, which throws
 * JSONException if it is absent, and the timelines through Timeline.getTimelineListFromJson.
 */
@file:JvmName("GetTimelineListResponseKt")

package com.zenterio.api.getTimelineList

import com.zenterio.model.Timeline
import org.json.JSONObject

/**
 * レスポンスのパース
 */
fun JSONObject.getResponse(): GetTimelineListResponse {
    val responseCode: Int = getInt("code")
    val timeLineList: ArrayList<Timeline> = Timeline().getTimelineListFromJson(this)
    return GetTimelineListResponse(
        responseCode = responseCode,
        timeLineList = timeLineList
    )
}
