package com.zenterio.messageList.conversationMessageList

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same conversation when they have the same partner.
 */
class DiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
