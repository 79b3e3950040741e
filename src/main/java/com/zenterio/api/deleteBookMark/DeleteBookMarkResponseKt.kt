/*
 * Reads the integer "code" field; getInt throws JSONException if it is missing.
 */
@file:JvmName("DeleteBookMarkResponseKt")

package com.zenterio.api.deleteBookMark

import org.json.JSONObject

fun JSONObject.getResponse(): DeleteBookMarkResponse {
    return DeleteBookMarkResponse(
        responseCode = getInt("code")
    )
}
