/*
 * Result of PurchaseVideo that carries a file ID string back.
 */
package com.zenterio.repository.model

data class PurchaseVideoResult(
    val fileId: String
)
