/*
 * Holds the reply's code field; getInt throws when it is absent.
 */
package com.zenterio.api.updateTimelineStatus

import org.json.JSONObject

data class UpdateTimelineStatusResponse(
        val responseCode: Int
)

fun JSONObject.getResponse() = UpdateTimelineStatusResponse(this.getInt("code"))
