package com.zenterio.setting.blockedList

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the blocked user's userId) means the same row; contents compare by equality.
 */
class DiffCallBack : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
