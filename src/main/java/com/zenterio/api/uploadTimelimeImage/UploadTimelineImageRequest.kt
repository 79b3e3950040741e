/*
 * Uploads one file to the given URL and parses the reply into an UploadTimelineImageResponse,
 * returning null when uploadFile yields nothing.
 */
package com.zenterio.api.uploadTimelimeImage

import com.zenterio.httpRequest.HttpRequest
import java.io.File

class UploadTimelineImageRequest(
    private val uploadUrl: String,
    private val file: File,
) {
    suspend fun execute(): UploadTimelineImageResponse? {
        val response = HttpRequest().uploadFile(
            url = uploadUrl,
            file = file
        ) ?: return null

        return response.getResponse()
    }
}
