/*
 * Copies the reply's "code" field into an AddFavoriteResponse. JSONObject.getInt throws
 * JSONException when that field is missing or not numeric.
 */
@file:JvmName("AddFavoriteResponseKt")

package com.zenterio.api.addFavorite

import org.json.JSONObject

fun JSONObject.getResponse(): AddFavoriteResponse {
    val responseCode: Int = getInt("code")

    return AddFavoriteResponse(
        responseCode
    )
}
