/*
 * One row per user, keyed by userId, holding that user's unsent draft text.
 */
package com.zenterio.database.editingTextMessage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "editingTextMessages")
data class EditingTextMessageEntity(
    @PrimaryKey val userId: String,
    val editingText: String
)
