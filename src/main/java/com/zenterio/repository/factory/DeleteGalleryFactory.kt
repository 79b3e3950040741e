package com.zenterio.repository.factory

import com.zenterio.api.deleteGallery.DeleteGalleryHelper
import com.zenterio.repository.model.DeleteGallery

/**
 * Gives Repository the DeleteGallery implementation to call.
 */
object DeleteGalleryFactory {
    fun create(): DeleteGallery = DeleteGalleryHelper()
}
