package com.zenterio.repository.factory

import com.zenterio.api.getVideoFileDetail.UploadThumbnailHelper
import com.zenterio.repository.model.UploadThumbnail

/**
 * Gives Repository the UploadThumbnail implementation to call.
 */
object UploadThumbnailFactory {
    fun create(): UploadThumbnail = UploadThumbnailHelper()
}
