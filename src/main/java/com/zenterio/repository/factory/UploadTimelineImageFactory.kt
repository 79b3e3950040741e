package com.zenterio.repository.factory

import com.zenterio.api.uploadTimelimeImage.UploadTimelineImageHelper
import com.zenterio.repository.model.UploadTimelineImage

/**
 * Gives Repository the UploadTimelineImage implementation to call.
 */
object UploadTimelineImageFactory {
    fun create(): UploadTimelineImage = UploadTimelineImageHelper()
}
