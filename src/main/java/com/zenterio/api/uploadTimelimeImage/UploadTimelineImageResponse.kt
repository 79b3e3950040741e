/*
 * Parsed upload reply: the server's status code and the returned image id.
 */
package com.zenterio.api.uploadTimelimeImage

data class UploadTimelineImageResponse(
    val responseCode: Int,
    val imageId: String,
)
