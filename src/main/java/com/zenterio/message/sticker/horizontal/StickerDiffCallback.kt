package com.zenterio.message.sticker.horizontal

import androidx.recyclerview.widget.DiffUtil

/**
 * Stickers are the same cell when they point at the same image file.
 */
class StickerDiffCallback : DiffUtil.ItemCallback<StickerDataItem>() {
    override fun areItemsTheSame(oldItem: StickerDataItem, newItem: StickerDataItem): Boolean {
        return oldItem.path == newItem.path
    }

    override fun areContentsTheSame(oldItem: StickerDataItem, newItem: StickerDataItem): Boolean {
        return oldItem == newItem
    }
}
