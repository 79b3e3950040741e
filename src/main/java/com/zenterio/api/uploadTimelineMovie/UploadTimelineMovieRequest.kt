/*
 * Posts the file to the upload URL and parses the reply, returning null when no reply comes.
 */
package com.zenterio.api.uploadTimelineMovie

import com.zenterio.httpRequest.HttpRequest
import java.io.File

class UploadTimelineMovieRequest(
    private val uploadUrl: String,
    private val file: File
) {

    suspend fun execute() : UploadTimelineMovieResponse? {
        return HttpRequest().uploadFile(uploadUrl, file)?.getResponse()
    }
}
