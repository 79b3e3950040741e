package com.zenterio.myPage.favorite

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the user's userId) means the same row; contents compare by equality.
 */
class FavMeListDiffCallback : DiffUtil.ItemCallback<FavMeDataItem>() {
    override fun areItemsTheSame(oldItem: FavMeDataItem, newItem: FavMeDataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FavMeDataItem, newItem: FavMeDataItem): Boolean {
        return oldItem == newItem
    }
}
