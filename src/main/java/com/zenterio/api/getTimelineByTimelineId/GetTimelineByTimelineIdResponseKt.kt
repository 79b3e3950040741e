/*
 * Reads the integer "code" and builds the timeline from the whole object via jsonToSingleInstance;
 * a missing code throws JSONException.
 */
@file:JvmName("GetTimelineByTimelineIdResponseKt")

package com.zenterio.api.getTimelineByTimelineId

import com.zenterio.model.Timeline
import org.json.JSONObject

fun JSONObject.getResponse(): GetTimelineByTimelineIdResponse {
    return GetTimelineByTimelineIdResponse(
        responseCode = getInt("code"),
        timeline = Timeline().jsonToSingleInstance(this)
    )
}
