package com.zenterio.repository.model

import java.io.File

/**
 * The movie file of a new timeline post.
 */
data class UploadTimelineMovieInfo(val file: File)
