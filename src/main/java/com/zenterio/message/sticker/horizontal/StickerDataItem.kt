/*
 * Wraps a StickerEntity as a list row and copies its path into the shared path property.
 */
package com.zenterio.message.sticker.horizontal

import com.zenterio.database.sticker.StickerEntity

sealed class StickerDataItem {
    abstract val path: String

    data class StickerListItem(val sticker: StickerEntity): StickerDataItem() {
        override val path: String = sticker.path
    }
}
