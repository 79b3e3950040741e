/*
 * Wraps one Int skip value; nothing here range-checks it, so zero or negatives pass.
 */
package com.zenterio.repository.model

data class GetFootPrintListInfo(
    val skip: Int
)
