package com.zenterio.repository.factory

import com.zenterio.api.getPurchaseBanner.GetPurchaseBannerHelper
import com.zenterio.repository.model.GetPurchaseBanner

/**
 * Gives Repository the GetPurchaseBanner implementation to call.
 */
object GetPurchaseBannerFactory {
    fun create(): GetPurchaseBanner = GetPurchaseBannerHelper()
}
