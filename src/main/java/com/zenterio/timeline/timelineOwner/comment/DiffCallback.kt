package com.zenterio.timeline.timelineOwner.comment

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the comment's commentId) means the same row; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
