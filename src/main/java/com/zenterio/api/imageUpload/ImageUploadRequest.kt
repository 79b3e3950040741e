/*
 * Sends the file to the given URL through HttpRequest.uploadFile and parses any JSON reply; null
 * means no reply.
 */
package com.zenterio.api.imageUpload

import com.zenterio.httpRequest.HttpRequest
import java.io.File

class ImageUploadRequest(private val uploadUrl: String, val file: File) {

    suspend fun execute(): ImageUploadResponse? {
        return HttpRequest().uploadFile(uploadUrl, file)?.getResponse()
    }
}
