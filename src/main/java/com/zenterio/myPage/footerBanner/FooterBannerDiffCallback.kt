package com.zenterio.myPage.footerBanner

import androidx.recyclerview.widget.DiffUtil

/**
 * A banner is known by its image URL; contents compare by equality.
 */
class FooterBannerDiffCallback : DiffUtil.ItemCallback<FooterBannerDataItem>() {
    override fun areItemsTheSame(oldItem: FooterBannerDataItem, newItem: FooterBannerDataItem): Boolean {
        return oldItem.imageUrl == newItem.imageUrl
    }

    override fun areContentsTheSame(oldItem: FooterBannerDataItem, newItem: FooterBannerDataItem): Boolean {
        return oldItem == newItem
    }
}
