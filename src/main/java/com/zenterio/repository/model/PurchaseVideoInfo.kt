/*
 * Command for PurchaseVideo that names the target file by its ID.
 */
package com.zenterio.repository.model

data class PurchaseVideoInfo(
    val fileId: String
)
