/*
 * Parsed sticker-category reply; GetStickersHelper checks its nullable fields before use.
 */
package com.zenterio.api.getStickers

data class GetStickersResponse(
    val responseCode: Int,
    val categoryId: String?,
    val data: String?,
    val order: String?,
    val categoryName: String?
)
