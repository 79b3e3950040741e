/*
 * Declares a single callback run to send call history.
 */
package com.zenterio.call

interface OnSendCallHistoryExecutor {
    fun execute()
}
