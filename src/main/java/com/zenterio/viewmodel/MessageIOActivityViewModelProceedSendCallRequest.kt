/*
 * Checks in the local database whether a call request to this user is still allowed, then either
 * passes the request to the view model for sending or sets an error message.
 */
package com.zenterio.viewmodel

import com.zenterio.R
import com.zenterio.database.AppDatabase
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.repository.model.CallReqUserInfo
import com.zenterio.util.MyApplication
import com.zenterio.wrapper.Event

class MessageIOActivityViewModelProceedSendCallRequest(
    private val callReqUserInfo: CallReqUserInfo,
    private val viewModel: MessageIOActivityViewModel
) {
    suspend operator fun invoke() {
        try {
            val enable = AppDatabase.getInstance()
                .callRequestRecordsDao()
                .isCallRequestAvailable(callReqUserInfo.userId)
            if (enable) {
                viewModel.sendCallRequestMessage(callReqUserInfo)
            } else {
                // A disallowed request only shows the "can not send" text; nothing is sent.
                viewModel._errorMessage.value =
                    Event(MyApplication.appContext.getString(R.string.can_not_send_call_req_text))
            }
        } catch (e: Exception) {
            // Any exception from the check or the send is reported and shown with the failure text
            // instead.
            CrashReporter.reportFailedToSendCallRequest("ProceedSendCallRequestException : ${e.message}")
            viewModel._errorMessage.value =
                Event(MyApplication.appContext.getString(R.string.failure_call_req_text))
        }
    }
}
