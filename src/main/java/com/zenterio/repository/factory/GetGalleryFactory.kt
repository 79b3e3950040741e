package com.zenterio.repository.factory

import com.zenterio.api.getGallery.GetGalleryHelper
import com.zenterio.repository.model.GetGallery

/**
 * Gives Repository the GetGallery implementation to call.
 */
object GetGalleryFactory {
    fun create(): GetGallery = GetGalleryHelper()
}
