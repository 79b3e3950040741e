package com.zenterio.repository.factory

import com.zenterio.api.uploadTimelineMovie.UploadTimelineMovieHelper
import com.zenterio.repository.model.UploadTimelineMovie

/**
 * Gives Repository the UploadTimelineMovie implementation to call.
 */
object UploadTimelineMovieFactory {
    fun create(): UploadTimelineMovie = UploadTimelineMovieHelper()
}
