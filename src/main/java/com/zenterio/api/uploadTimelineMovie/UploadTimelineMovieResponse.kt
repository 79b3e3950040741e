/*
 * Parsed upload reply holding the server status code and the movie URL.
 */
package com.zenterio.api.uploadTimelineMovie

data class UploadTimelineMovieResponse(
    val responseCode: Int,
    val movieUrl: String
)
