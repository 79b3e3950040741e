/*
 * Describes one sticker category, with every field, including stkNum and order, as a String.
 */
package com.zenterio.repository.model

data class GetStickerCategoryListResult(
    val categoryName: String,
    val categoryId: String,
    val version: String,
    val stkNum: String,
    val order: String,
)
