package com.zenterio.model

/**
 * The buy page's banner: an empty title means there is none to show; webUrl opens on tap.
 */
data class PurchaseBanner(
    val title: String,
    val bannerUrl: String,
    val webUrl: String
)
