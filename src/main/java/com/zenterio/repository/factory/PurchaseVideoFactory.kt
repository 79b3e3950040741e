package com.zenterio.repository.factory

import com.zenterio.api.purchaseVideo.PurchaseVideoHelper
import com.zenterio.repository.model.PurchaseVideo

/**
 * Gives Repository the PurchaseVideo implementation to call.
 */
object PurchaseVideoFactory {
    fun create(): PurchaseVideo = PurchaseVideoHelper()
}
