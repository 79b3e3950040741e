/*
 * Three non-null strings for a banner: web URL, banner URL and title.
 */
package com.zenterio.repository.model

data class PurchaseBannerInfo(
    val webUrl: String,
    val bannerUrl: String,
    val title: String,
)
