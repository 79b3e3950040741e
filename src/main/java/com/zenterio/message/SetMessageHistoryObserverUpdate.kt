/*
 * Forwards an observed message history list straight to setMessageHistory.
 */
package com.zenterio.message

import com.zenterio.model.MessageHistory

internal suspend fun MessageFragment.observeMessageHistory(list: List<MessageHistory>) {
    setMessageHistory(list)
}
