package com.zenterio.repository.model

import java.io.File

/**
 * The image file of a new timeline post.
 */
data class UploadTimelineImageInfo(val file: File)
