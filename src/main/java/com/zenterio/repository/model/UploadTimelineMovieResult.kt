/*
 * Wraps one movie URL string as an immutable result value.
 */
package com.zenterio.repository.model

data class UploadTimelineMovieResult(
    val movieUrl: String
)
