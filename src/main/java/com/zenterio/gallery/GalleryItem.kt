/*
 * Models gallery list entries as a sealed hierarchy whose one variant takes its fileId from the
 * wrapped record.
 */
package com.zenterio.gallery

import com.zenterio.repository.model.GalleryWithUserInfo

sealed class GalleryItem {
  data class DataImage(
    val galleryWithUserInfo: GalleryWithUserInfo
  ) : GalleryItem() {
    override val fileId =
      galleryWithUserInfo.fileId
  }
  abstract val fileId: String
}
