/*
 * Parsed upload reply: the server status code and the uploaded file's id.
 */
package com.zenterio.api.fileUpload

data class FileUploadResponse(
    val responseCode: Int,
    val imageId: String
)
