/*
 * Reads the integer "code" field; getInt throws JSONException if it is missing.
 */
@file:JvmName("DeleteGalleryResponseKt")

package com.zenterio.api.deleteGallery

import org.json.JSONObject

fun JSONObject.getResponse(): DeleteGalleryResponse {
    return DeleteGalleryResponse(
        responseCode = getInt("code")
    )
}
