/*
 * Restores one user's saved draft text from the local database into the view model.
 */
package com.zenterio.viewmodel

import com.zenterio.database.AppDatabase
import com.zenterio.wrapper.Event

class MessageIOActivityViewModelGetEditingText(
    private val userId: String,
    private val viewModel: MessageIOActivityViewModel
) {
    suspend operator fun invoke() {
        val text = AppDatabase.getInstance()
            .editingTextMessageDao().getTextFromUserId(userId)
        // A null or empty draft posts nothing, so observers receive no event.
        if (text.isNullOrEmpty()) {
            return
        }
        viewModel._editingMessage.postValue(Event(text))
    }
}
