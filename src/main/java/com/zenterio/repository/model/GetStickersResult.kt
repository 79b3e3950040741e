/*
 * Holds a sticker category's id, name, order and data, all as String.
 */
package com.zenterio.repository.model

data class GetStickersResult(
    val categoryId: String,
    val data: String,
    val order: String,
    val categoryName: String
)
