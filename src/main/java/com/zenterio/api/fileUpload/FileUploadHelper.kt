/*
 * Uploads the file from a FileUploadInfo and turns the outcome into a LoadResult. A null response
 * becomes CANNOT_CONNECT, a nonzero code becomes SEND_VIDEO_FAILURE, and any thrown exception
 * becomes CRASH. On success the returned id is paired with the image URL built for it.
 */
package com.zenterio.api.fileUpload

import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.FileUpload
import com.zenterio.repository.model.FileUploadInfo
import com.zenterio.repository.model.FileUploadResult

class FileUploadHelper: FileUpload {

    override suspend fun getResult(command: FileUploadInfo): LoadResult<FileUploadResult> {

        try {
            val uploadUrl = this.getUploadUrl()
            val result = FileUploadRequest(uploadUrl, command.file).execute()
            result?.let {

                // Only code 0 counts as success. The id is not checked, so a reply with no file_id
                // still succeeds with an empty id and its URL.
                if (result.responseCode != 0) {
                    return LoadResult.FAILED(ResultFailedType.SEND_VIDEO_FAILURE)
                }

                val imgId = result.imageId
                return LoadResult.SUCCESS(FileUploadResult(imgId, this.getImageUrl(imgId)))
            }

            return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }

    }

    private fun getUploadUrl(): String {
        return MediaUrlBuilder().fileUploadUrlString()
    }

    private fun getImageUrl(imgId: String): String {
        return MediaUrlBuilder().imageUrlString(imgId)
    }
}
