/*
 * Pairs the reply's status code with the parsed gallery entries and their type.
 */
package com.zenterio.api.getGallery

import com.zenterio.repository.model.GalleryWithUserInfoList

data class GetGalleryResponse(val responseCode: Int,
                              val galleryWithUserInfoList: GalleryWithUserInfoList) {
}
