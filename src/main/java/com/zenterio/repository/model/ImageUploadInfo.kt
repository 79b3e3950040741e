package com.zenterio.repository.model

import java.io.File

/**
 * An image file (a chat image) to upload.
 */
data class ImageUploadInfo(val file: File)
