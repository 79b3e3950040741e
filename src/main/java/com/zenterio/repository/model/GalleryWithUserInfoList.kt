/*
 * Bundles a list of gallery entries with one GalleryType value.
 */
package com.zenterio.repository.model

import com.zenterio.gallery.GalleryType

data class GalleryWithUserInfoList(
    val list: List<GalleryWithUserInfo>,
    val type: GalleryType,
)
