/*
 * Scrolls the message list to position 0 after suspending for 100 ms.
 */
package com.zenterio.message

import kotlinx.coroutines.delay

internal suspend fun MessageFragment.scrollMessageHistoryToTop() {
    delay(100)
    binding.messagesList.scrollToPosition(0)
}
