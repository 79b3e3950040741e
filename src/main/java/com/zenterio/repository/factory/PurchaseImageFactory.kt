package com.zenterio.repository.factory

import com.zenterio.api.purchaseImage.PurchaseImageHelper
import com.zenterio.repository.model.PurchaseImage

/**
 * Gives Repository the PurchaseImage implementation to call.
 */
object PurchaseImageFactory {
    fun create(): PurchaseImage = PurchaseImageHelper()
}
