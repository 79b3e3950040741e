/*
 * Resumes a suspended channel join with true on success and false on failure, so a join error
 * reaches the caller as a value rather than an exception.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class JoinChannelCallback(private val cont: CancellableContinuation<Boolean>): ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
        cont.resume(true)
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        cont.resume(false)
    }
}
