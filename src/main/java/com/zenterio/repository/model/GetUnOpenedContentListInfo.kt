/*
 * Input holding a single flag, isImage, for the unopened content fetch.
 */
package com.zenterio.repository.model

data class GetUnOpenedContentListInfo(
    val isImage: Boolean
)
