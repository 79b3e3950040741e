/*
 * Joins an exception, its location and a message into one text line and sends it through the
 * socket error log API request.
 */
package com.zenterio.viewmodel

import com.zenterio.api.addSocketErrorLog.AddSocketErrorLogRequest

class MessageIOActivityViewModelReportSocketErrorLog(
    private val exception: Exception,
    private val errorLocation: String,
    private val errorMessage: String
) {
    suspend operator fun invoke() {
        val messageText = "Exception : $exception : $errorLocation : $errorMessage"
        AddSocketErrorLogRequest(messageText).execute()
    }
}
