/*
 * Parses a server reply into a liked-list response; getInt throws if the code key is missing.
 */
@file:JvmName("GetTimelineMyLikedListResponseKt")

package com.zenterio.api.getTimelineMyLikedList

import com.zenterio.model.Timeline
import org.json.JSONObject

fun JSONObject.getResponse(): GetTimelineMyLikedListResponse {
   val code = this.getInt("code")
   val timelineList = Timeline().getTimelineListFromJson(this)
   return GetTimelineMyLikedListResponse(code, timelineList)
}
