package com.zenterio.api.getVideoFileDetail

/**
 * Holds the upload reply code and the returned image id.
 */
data class UploadThumbnailResponse(
    val responseCode: Int,
    val imageId: String
)
