/*
 * Stores a user's draft text in the local database, updating the row when one already exists for
 * that user id and inserting a new one otherwise.
 */
package com.zenterio.viewmodel

import com.zenterio.database.AppDatabase
import com.zenterio.database.editingTextMessage.EditingTextMessageEntity

class MessageIOActivityViewModelSaveEditingText(
    private val userId: String,
    private val text: String
) {
    suspend operator fun invoke() {
        val dao = AppDatabase.getInstance().editingTextMessageDao()
        val entity = EditingTextMessageEntity(userId, text)
        if (dao.isRecords(userId)) {
            dao.update(entity)
        } else {
            dao.insert(entity)
        }
    }
}
