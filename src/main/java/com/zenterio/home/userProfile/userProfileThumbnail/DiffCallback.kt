package com.zenterio.home.userProfile.userProfileThumbnail

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the thumbnail URL) means the same cell; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<UserProfileThumbnailDataItem>() {
    override fun areItemsTheSame(oldItem: UserProfileThumbnailDataItem, newItem: UserProfileThumbnailDataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UserProfileThumbnailDataItem, newItem: UserProfileThumbnailDataItem): Boolean {
        return oldItem == newItem
    }
}
