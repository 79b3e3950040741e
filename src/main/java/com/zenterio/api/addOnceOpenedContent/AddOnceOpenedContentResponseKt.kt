/*
 * Copies the reply's "code" field into an AddOnceOpenedContentResponse. A missing or non-numeric
 * field makes getInt throw, and AddOnceOpenedContentHelper reports that as CRASH.
 */
@file:JvmName("AddOnceOpenedContentResponseKt")

package com.zenterio.api.addOnceOpenedContent

import org.json.JSONObject

fun JSONObject.getResponse(): AddOnceOpenedContentResponse {
    val responseCode: Int = getInt("code")

    return AddOnceOpenedContentResponse(
        responseCode
    )
}
