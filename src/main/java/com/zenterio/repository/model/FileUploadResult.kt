/*
 * Serves as FileUpload's result type, pairing a file id with a URL.
 */
package com.zenterio.repository.model

data class FileUploadResult(
    val fileId: String,
    val url: String,
)
