/*
 * Stores and looks up the text a user was editing, one row per userId. isRecords reports a row as
 * present when the lookup returns any text.
 */
package com.zenterio.database.editingTextMessage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EditingTextMessageDao {
    @Query("SELECT editingText FROM editingTextMessages WHERE userId = :userId LIMIT 1")
    suspend fun getTextFromUserId(userId: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(editingTextMessageEntity: EditingTextMessageEntity)

    @Update
    suspend fun update(editingTextMessageEntity: EditingTextMessageEntity)

    suspend fun isRecords(userId: String): Boolean {
        return getTextFromUserId(userId) != null
    }
}
