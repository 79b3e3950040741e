/*
 * Reads the required "code" integer from the server's JSON, and getInt throws if it is missing.
 */
@file:JvmName("AddTimelineCommentResponseKt")

package com.zenterio.api.addTimelineComment

import org.json.JSONObject

fun JSONObject.getResponse(): AddTimelineCommentResponse {
    return AddTimelineCommentResponse(
        responseCode = this.getInt("code"),
    )
}
