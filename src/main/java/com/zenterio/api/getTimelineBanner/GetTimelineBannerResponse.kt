/*
 * Parsed banner reply; the helper treats responseCode 0 as success.
 */
package com.zenterio.api.getTimelineBanner

import com.zenterio.model.Banner

data class GetTimelineBannerResponse(
    val responseCode:Int,
    val timelineBanner:Banner
)
