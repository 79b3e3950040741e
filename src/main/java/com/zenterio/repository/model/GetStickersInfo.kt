/*
 * Holds the category id that the GetStickers contract is parameterized with.
 */
package com.zenterio.repository.model

data class GetStickersInfo(
    val categoryId: String
)
