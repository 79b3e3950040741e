package com.zenterio.database.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StickerEntity(
    @PrimaryKey(autoGenerate = true)
    val autoGeneratePrimaryId: Long,
    var path: String,
    val id: String,
    val categoryId: String,
    val categoryName: String
) {
    /**
     * Only categoryId is compared, so stickers sharing a category are equal and a set keeps one
     * per category.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is StickerEntity) return false
        return categoryId == other.categoryId
    }

    override fun hashCode(): Int {
        return categoryId.hashCode()
    }
}
