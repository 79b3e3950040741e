/*
 * Uploads a video thumbnail file to a URL built from the file id. It checks the reply code and on
 * success returns the image id with an image URL built from it. A null reply gives CANNOT_CONNECT,
 * a non-zero code gives SEND_VIDEO_FAILURE, and any exception, including JSON parsing errors,
 * gives CRASH.
 */
package com.zenterio.api.getVideoFileDetail

import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.FileUploadResult
import com.zenterio.repository.model.UploadThumbnail
import com.zenterio.repository.model.UploadThumbnailInfo

class UploadThumbnailHelper : UploadThumbnail {

    override suspend fun getResult(command: UploadThumbnailInfo): LoadResult<FileUploadResult> {

        return try {
            val request = UploadThumbnailRequest(
                thumbnailUrl = getThumbnailUrl(command.fileId),
                file = command.file
            )

            when (val response = request.execute()) {
                null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                else -> {
                    if (response.responseCode != 0) {
                        return LoadResult.FAILED(ResultFailedType.SEND_VIDEO_FAILURE)
                    }

                    // The imageId may be an empty string when the reply has no image_id. The URL
                    // is still built from it in that case.
                    return LoadResult.SUCCESS(
                        FileUploadResult(
                            response.imageId,
                            getImageUrl(imgId = response.imageId)
                        )
                    )

                }
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private fun getImageUrl(imgId: String): String {
        return MediaUrlBuilder().imageUrlString(imgId)
    }

    private fun getThumbnailUrl(fileId: String): String {
        return MediaUrlBuilder().videoThumbnailUrlString(fileId)
    }
}
