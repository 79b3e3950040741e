package com.zenterio.home.broadcastCollection

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the person's userId; empty for the header and ranking rows) means the same row; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
