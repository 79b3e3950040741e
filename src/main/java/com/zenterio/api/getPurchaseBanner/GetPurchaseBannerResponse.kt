/*
 * Parsed purchase-banner reply: a success flag plus three banner strings.
 */
package com.zenterio.api.getPurchaseBanner

data class GetPurchaseBannerResponse(
    val isSuccess: Boolean,
    val webUrl: String,
    val bannerUrl: String,
    val title: String,
)
