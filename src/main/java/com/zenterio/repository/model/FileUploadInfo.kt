package com.zenterio.repository.model

import java.io.File

/**
 * A file (a chat video) to upload.
 */
data class FileUploadInfo(val file: File)
