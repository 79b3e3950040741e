package com.zenterio.repository.factory

import com.zenterio.api.imageUpload.ImageUploadHelper
import com.zenterio.repository.model.ImageUpload

/**
 * Gives Repository the ImageUpload implementation to call.
 */
object ImageUploadFactory {
    fun create(): ImageUpload = ImageUploadHelper()
}
