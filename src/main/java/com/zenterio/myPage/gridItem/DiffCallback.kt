package com.zenterio.myPage.gridItem

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the tile constant's id) means the same tile; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
