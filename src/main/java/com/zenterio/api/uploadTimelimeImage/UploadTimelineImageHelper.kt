/*
 * Uploads a timeline image and maps the outcome onto LoadResult. It builds an
 * UploadTimelineImageRequest from the MediaUrlBuilder upload URL and the command's file, then runs
 * it. A missing reply, a nonzero response code and any thrown exception each become a distinct
 * failure type; otherwise the returned image id is wrapped in a success.
 */
package com.zenterio.api.uploadTimelimeImage

import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.UploadTimelineImage
import com.zenterio.repository.model.UploadTimelineImageInfo
import com.zenterio.repository.model.UploadTimelineImageResult

class UploadTimelineImageHelper: UploadTimelineImage {

    override suspend fun getResult(command: UploadTimelineImageInfo): LoadResult<UploadTimelineImageResult> {
        try {
            val request = UploadTimelineImageRequest(
                uploadUrl = getUploadUrl(),
                file = command.file
            )
            // A null reply from execute is reported as CANNOT_CONNECT, not as a server error.
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if (response.responseCode != 0) { return LoadResult.FAILED(ResultFailedType.SERVER_ERROR) }

            // imageId can be an empty string here when the reply had no image_id.
            return LoadResult.SUCCESS(
                content = UploadTimelineImageResult(
                    imageId = response.imageId,
                )
            )
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private fun getUploadUrl(): String {
        return MediaUrlBuilder().uploadTimelinePostImageUrlStr()
    }
}
