/*
 * Uploads a timeline movie file to the URL built by MediaUrlBuilder and maps the outcome to a
 * LoadResult. A null response becomes CANNOT_CONNECT, a nonzero code becomes SERVER_ERROR, and any
 * thrown exception becomes CRASH; otherwise the result is SUCCESS carrying the returned movie URL.
 */
package com.zenterio.api.uploadTimelineMovie

import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.UploadTimelineMovie
import com.zenterio.repository.model.UploadTimelineMovieInfo
import com.zenterio.repository.model.UploadTimelineMovieResult

class UploadTimelineMovieHelper: UploadTimelineMovie {

    override suspend fun getResult(command: UploadTimelineMovieInfo): LoadResult<UploadTimelineMovieResult> {
        try {
            val response = UploadTimelineMovieRequest(getUploadUrl(), command.file).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            // Zero is the only code treated as success, and even then the movie URL may be empty
            // because parsing falls back to "".
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }

            return LoadResult.SUCCESS(
                content = UploadTimelineMovieResult(
                    response.movieUrl
                )
            )
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }

    }

    private fun getUploadUrl(): String {
        return MediaUrlBuilder().uploadTimelinePostMovieUrlStr()
    }
}
