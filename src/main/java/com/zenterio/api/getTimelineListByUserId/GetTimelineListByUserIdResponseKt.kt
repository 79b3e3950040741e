/*
 * Parses a server reply into a response; getInt throws when the code key is absent or cannot be
 * read as an int.
 */
@file:JvmName("GetTimelineListByUserIdResponseKt")

package com.zenterio.api.getTimelineListByUserId

import com.zenterio.model.Timeline
import org.json.JSONObject

fun JSONObject.getResponse(): GetTimelineListByUserIdResponse {
   val code = this.getInt("code")
   val timelineList = Timeline().getTimelineListFromJson(this)
   return GetTimelineListByUserIdResponse(code, timelineList)
}
