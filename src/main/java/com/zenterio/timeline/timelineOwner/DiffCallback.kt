package com.zenterio.timeline.timelineOwner

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (empty for the owner's post, else the first comment's id) means the same row; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
