package com.zenterio.api.getUnOpenedContent

import com.zenterio.repository.model.GalleryWithUserInfoList

/**
 * Holds the server result code and the parsed unopened entries.
 */
data class GetUnOpenedContentListResponse(
    val responseCode: Int,
    val unOpenedContentList: GalleryWithUserInfoList
)
