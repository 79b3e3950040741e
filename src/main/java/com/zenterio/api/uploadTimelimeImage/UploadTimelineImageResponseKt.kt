/*
 * Reads an upload reply into an UploadTimelineImageResponse. responseCode copies the top-level
 * code as is, and imageId comes from data.image_id. imageId stays an empty string when either data
 * or that key is absent.
 */
@file:JvmName("UploadTimelineImageResponseKt")

package com.zenterio.api.uploadTimelimeImage

import org.json.JSONObject

fun JSONObject.getResponse(): UploadTimelineImageResponse {
    val data = if (this.has("data")) this else null
    val dataJson = data?.getJSONObject("data")
    val code = this.getInt("code")

    var imageId = ""
    dataJson?.let { dj ->
        val image_id = if (dj.has("image_id")) dj else null
        image_id?.let {
            val id = it.getString("image_id")
            id?.let {
                imageId = it
            }
        }
    }

    return UploadTimelineImageResponse(
        responseCode = code,
        imageId = imageId,
    )
}
