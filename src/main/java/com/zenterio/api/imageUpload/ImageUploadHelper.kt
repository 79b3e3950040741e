/*
 * Uploads an image file to the URL from MediaUrlBuilder and wraps the outcome in a LoadResult. On
 * code 0 it pairs the returned image id with a URL built from that id. A nonzero code becomes
 * SEND_IMAGE_FAILURE, a null reply becomes CANNOT_CONNECT, and any exception becomes CRASH.
 */
package com.zenterio.api.imageUpload

import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.FileUploadResult
import com.zenterio.repository.model.ImageUpload
import com.zenterio.repository.model.ImageUploadInfo

class ImageUploadHelper: ImageUpload {
    override suspend fun getResult(command: ImageUploadInfo): LoadResult<FileUploadResult> {
        return try {
            val request = ImageUploadRequest(getUploadUrl(), command.file)
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            if (response.responseCode != 0)
                return LoadResult.FAILED(ResultFailedType.SEND_IMAGE_FAILURE)

            // imageId can be empty here when the reply lacks image_id, and the URL is built from
            // it regardless.
            val fileUploadResult = FileUploadResult(response.imageId, getImageUrl(response.imageId))

            return LoadResult.SUCCESS(fileUploadResult)
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
    private fun getUploadUrl(): String = MediaUrlBuilder().imageUploadUrlString()
    private fun getImageUrl(imgId: String): String = MediaUrlBuilder().imageUrlString(imgId)
}
