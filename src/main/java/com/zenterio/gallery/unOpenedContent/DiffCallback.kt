package com.zenterio.gallery.unOpenedContent

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the file's fileId) means the same row; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<UnOpenedContentItem>() {
    override fun areItemsTheSame(oldItem: UnOpenedContentItem, newItem: UnOpenedContentItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UnOpenedContentItem, newItem: UnOpenedContentItem): Boolean {
        return oldItem == newItem
    }
}
