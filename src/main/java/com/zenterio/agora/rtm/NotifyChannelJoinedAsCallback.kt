/*
 * Resumes a suspended send with true on success and false on failure, so the caller gets a plain
 * result instead of an exception.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class NotifyChannelJoinedAsCallback(private val cont: CancellableContinuation<Boolean>): ResultCallback<Void> {
    override fun onSuccess(aVoid: Void?) {
        cont.resume(true)
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        cont.resume(false)
    }
}
