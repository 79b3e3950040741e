/*
 * Turns an upload reply into a FileUploadResponse, reading the top-level code and the file_id
 * nested under data.
 */
@file:JvmName("FileUploadResponseKt")

package com.zenterio.api.fileUpload

import org.json.JSONObject

fun JSONObject.getResponse(): FileUploadResponse{

    val innerResultJson = if (this.has("data")) {
        this.getJSONObject("data")
    } else {
        null
    }

    return FileUploadResponse(
        responseCode = this.getInt("code"),
        imageId = innerResultJson?.let {
            // A missing data or file_id yields an empty id, but a missing code makes getInt throw.
            return@let  if (innerResultJson.has("file_id")) {
                innerResultJson
            } else {
                null
            }
        }?.getString("file_id")?: ""
    )
}
