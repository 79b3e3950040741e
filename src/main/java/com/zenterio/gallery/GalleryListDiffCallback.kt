package com.zenterio.gallery

import androidx.recyclerview.widget.DiffUtil

/**
 * An opened item is known by its fileId. Every other row appears once per list, so the row's
 * kind and type identify it. Contents compare by equality.
 */
class GalleryListDiffCallback : DiffUtil.ItemCallback<GalleryListItem>() {
    override fun areItemsTheSame(oldItem: GalleryListItem, newItem: GalleryListItem): Boolean {
        if (oldItem is GalleryListItem.OpenedContent && newItem is GalleryListItem.OpenedContent) {
            return oldItem.galleryWithUserInfo.fileId == newItem.galleryWithUserInfo.fileId
        }
        return oldItem.javaClass == newItem.javaClass && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: GalleryListItem, newItem: GalleryListItem): Boolean {
        return oldItem == newItem
    }
}
