package com.zenterio.live.presetLiveComment

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same when their ids (the comment texts) match; contents compare by the data
 * class's equals.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
