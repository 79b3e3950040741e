/*
 * Bundles a category id and a sticker id into one value.
 */
package com.zenterio.database.sticker

data class StickerSearchInfo(
    val categoryId: String,
    val id: String
)
