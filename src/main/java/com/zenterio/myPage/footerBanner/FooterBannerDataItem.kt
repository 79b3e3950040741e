/*
 * Sealed item type for the footer banner list; FooterBannerItem wraps one Banner and exposes its
 * image URL.
 */
package com.zenterio.myPage.footerBanner

import com.zenterio.model.Banner

sealed class FooterBannerDataItem {
    data class FooterBannerItem(val banner: Banner): FooterBannerDataItem() {
        override val imageUrl: String
            get() = banner.imageUrl
    }

    abstract val imageUrl: String
}
