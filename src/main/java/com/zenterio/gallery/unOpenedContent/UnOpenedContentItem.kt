/*
 * Wraps gallery entries with user info as sealed list items, each keyed by the entry's file id.
 */
package com.zenterio.gallery.unOpenedContent

import com.zenterio.repository.model.GalleryWithUserInfo

sealed class UnOpenedContentItem {
    abstract val id: String

    data class UnOpenedContentListItem(val galleryWithUserInfo: GalleryWithUserInfo): UnOpenedContentItem() {
        override val id: String = galleryWithUserInfo.fileId
    }
}
