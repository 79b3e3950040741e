/*
 * Reads the reply's code field, and getInt throws if it is missing or not numeric.
 */
package com.zenterio.api.createTimeline

import org.json.JSONObject

fun JSONObject.getResponse(): CreateTimelineResponse {
    return CreateTimelineResponse(
        responseCode = getInt("code")
    )
}
