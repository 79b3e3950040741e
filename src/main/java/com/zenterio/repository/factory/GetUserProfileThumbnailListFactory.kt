/*
 * Binds GetUserProfileThumbnailList to GetUserProfileThumbnailListHelper, so Repository sees only
 * the interface.
 */
package com.zenterio.repository.factory

import com.zenterio.api.getUserProfileThumbnailList.GetUserProfileThumbnailListHelper
import com.zenterio.repository.model.GetUserProfileThumbnailList

/**
 * Gives Repository the GetUserProfileThumbnailList implementation to call.
 */
object GetUserProfileThumbnailListFactory {
    /**
     * Each call constructs a fresh helper; nothing is cached here.
     */
    fun create(): GetUserProfileThumbnailList = GetUserProfileThumbnailListHelper()
}
