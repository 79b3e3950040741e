package com.zenterio.repository.factory

import com.zenterio.api.fileUpload.FileUploadHelper
import com.zenterio.repository.model.FileUpload

/**
 * Gives Repository the FileUpload implementation to call.
 */
object FIleUploadFactory {
    fun create(): FileUpload = FileUploadHelper()
}
