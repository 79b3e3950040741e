/*
 * Parses an upload reply, requiring code and falling back to an empty imageId when data or its
 * image_id is absent.
 */
@file:JvmName("ImageUploadResponseKt")

package com.zenterio.api.imageUpload

import org.json.JSONObject

fun JSONObject.getResponse(): ImageUploadResponse {
    val responseJson = if (has("data")) this else null
    val data = responseJson?.getJSONObject("data")
    // code is read whether or not data exists, so a reply without code throws.
    val responseCode = getInt("code")
    val imageId =
        if (data == null) {
            ""
        } else {
            val imageIdJson = if (data.has("image_id")) data else null
            imageIdJson?.getString("image_id") ?: ""
        }

    return ImageUploadResponse(
        responseCode = responseCode,
        imageId = imageId
    )
}
