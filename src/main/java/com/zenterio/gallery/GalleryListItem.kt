/*
 * Wraps gallery models as items of one list, either a single gallery with user info or a whole
 * list of them; each of the four variants reports a type copied from the wrapped object, so
 * callers can branch on type without matching the subclass.
 */
package com.zenterio.gallery

import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.repository.model.GalleryWithUserInfoList

sealed class GalleryListItem {
    abstract val type: GalleryType

    data class UnOpenedContentList(val galleryWithUserInfoList: GalleryWithUserInfoList): GalleryListItem() {
        /**
         * Stored once at construction, so this value does not follow later changes to the wrapped
         * list's type.
         */
        override val type: GalleryType = galleryWithUserInfoList.type
    }

    data class OpenedContent(val galleryWithUserInfo: GalleryWithUserInfo): GalleryListItem() {
        override val type: GalleryType = galleryWithUserInfo.type
    }

    data class OpenedContentTitle(val galleryWithUserInfoList: GalleryWithUserInfoList): GalleryListItem() {
        override val type: GalleryType = galleryWithUserInfoList.type
    }

    data class UnOpenedContentTitle(val galleryWithUserInfoList: GalleryWithUserInfoList): GalleryListItem() {
        override val type: GalleryType = galleryWithUserInfoList.type
    }
}
