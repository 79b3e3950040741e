package com.zenterio.api.getVideoFileDetail

import org.json.JSONObject

/**
 * Reads the reply's "code", and getInt throws if it is absent. A missing "data" object or
 * "image_id" gives an empty imageId instead of an error.
 */
fun JSONObject.getResponse(): UploadThumbnailResponse {
    val map = this.takeIf { this.has("data") }

    //下層Json
    val dataJson = map
        ?.getJSONObject("data")
        ?.takeIf { it.has("image_id") }

    return UploadThumbnailResponse(
        responseCode = getInt("code"),
        imageId = dataJson?.getString("image_id").orEmpty()
    )
}
