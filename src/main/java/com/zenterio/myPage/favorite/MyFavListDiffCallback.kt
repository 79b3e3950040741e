package com.zenterio.myPage.favorite

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the user's userId) means the same row; contents compare by equality.
 */
class MyFavListDiffCallback : DiffUtil.ItemCallback<MyFavDataItem>() {
    override fun areItemsTheSame(oldItem: MyFavDataItem, newItem: MyFavDataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MyFavDataItem, newItem: MyFavDataItem): Boolean {
        return oldItem == newItem
    }
}
