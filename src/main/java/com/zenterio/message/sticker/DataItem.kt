/*
 * Wraps a sticker entity as a list item that exposes the sticker's category identifier.
 */
package com.zenterio.message.sticker

import com.zenterio.database.sticker.StickerEntity

sealed class DataItem {
    abstract val categoryId: String

    data class StickerThumbnailListItem(val sticker: StickerEntity) : DataItem() {
        override val categoryId = sticker.categoryId
    }
}
