/*
 * Sends one file to the given upload URL and parses the JSON reply, or returns null when the
 * request gives nothing.
 */
package com.zenterio.api.fileUpload

import com.zenterio.httpRequest.HttpRequest
import java.io.File

class FileUploadRequest(private val uploadUrl: String, val file: File) {

    suspend fun execute(): FileUploadResponse? {

        val result = HttpRequest().uploadFile(uploadUrl, this.file)

        return result?.getResponse()
    }

}
