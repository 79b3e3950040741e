/*
 * Upload reply: the server code plus the image id, empty when the reply has none.
 */
package com.zenterio.api.imageUpload

data class ImageUploadResponse(
    val responseCode: Int,
    val imageId: String,
)
