/*
 * Parsed category-list reply: the server code (0 is success) and the categories in server order.
 */
package com.zenterio.api.getStickerCategoryList

import com.zenterio.repository.model.GetStickerCategoryListResult

data class GetStickerListResponse(
    val responseCode: Int,
    val getStickerResultList: List<GetStickerCategoryListResult>
)
