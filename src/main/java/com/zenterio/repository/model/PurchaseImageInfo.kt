/*
 * Command for PurchaseImage that names the target file by its ID.
 */
package com.zenterio.repository.model

data class PurchaseImageInfo(
    val fileId: String
)
