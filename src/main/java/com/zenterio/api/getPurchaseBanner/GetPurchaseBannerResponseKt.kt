/*
 * Parses a purchase-banner reply. Code 0 marks success, and each banner field falls back to an
 * empty string when data or that key is absent.
 */
@file:JvmName("GetPurchaseBannerResponseKt")

package com.zenterio.api.getPurchaseBanner

import org.json.JSONObject

fun JSONObject.getResponse(): GetPurchaseBannerResponse {
    val json = if (has("data")) getJSONObject("data") else null
    // A missing code throws here, and GetPurchaseBannerHelper reports that as CRASH.
    val isSuccess = getInt("code") == 0
    val webUrl = json?.takeIf { it.has("web_url") }?.getString("web_url") ?: ""
    val bannerUrl = json?.takeIf { it.has("banner_url") }?.getString("banner_url") ?: ""
    val title = json?.takeIf { it.has("title") }?.getString("title") ?: ""
    return GetPurchaseBannerResponse(isSuccess, webUrl, bannerUrl, title)
}
