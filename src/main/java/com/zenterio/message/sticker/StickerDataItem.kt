/*
 * Wraps a sticker entity as a list item that exposes the sticker's file path.
 */
package com.zenterio.message.sticker

import com.zenterio.database.sticker.StickerEntity

sealed class StickerDataItem {
    abstract val path: String

    data class StickerListItem(val sticker: StickerEntity) : StickerDataItem() {
        override val path = sticker.path
    }
}
