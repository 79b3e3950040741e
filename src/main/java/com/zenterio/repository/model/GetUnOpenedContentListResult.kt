/*
 * Result wrapping the unopened content as a GalleryWithUserInfoList.
 */
package com.zenterio.repository.model

data class GetUnOpenedContentListResult(
    val unOpenedContentList: GalleryWithUserInfoList
)
