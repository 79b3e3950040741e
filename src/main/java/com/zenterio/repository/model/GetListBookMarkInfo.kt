/*
 * Pairs skip and take Int values; neither is range-checked here, so zero or negatives pass.
 */
package com.zenterio.repository.model

data class GetListBookMarkInfo(
    val skip: Int,
    val take: Int
)
