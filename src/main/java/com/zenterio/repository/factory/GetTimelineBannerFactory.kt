package com.zenterio.repository.factory

import com.zenterio.api.getTimelineBanner.GetTimelineBannerHelper
import com.zenterio.repository.model.GetTimelineBanner

/**
 * Gives Repository the GetTimelineBanner implementation to call.
 */
object GetTimelineBannerFactory {
    fun create(): GetTimelineBanner = GetTimelineBannerHelper()
}
