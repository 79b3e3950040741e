/*
 * Sends the file to the given URL and parses the JSON reply with getResponse. It returns null when
 * the upload returns no JSON.
 */
package com.zenterio.api.getVideoFileDetail

import com.zenterio.httpRequest.HttpRequest
import java.io.File

class UploadThumbnailRequest (
    private val thumbnailUrl: String,
    private val file: File
) {

    suspend fun execute(): UploadThumbnailResponse?{
        val responseJson = HttpRequest().uploadFile(
            url = thumbnailUrl,
            file = file
        )
        responseJson ?: return null
        return responseJson.getResponse()
    }
}
