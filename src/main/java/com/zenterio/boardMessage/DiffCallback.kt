package com.zenterio.boardMessage

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the sender's userId) means the same row; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
