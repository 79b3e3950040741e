/*
 * Resumes the suspended point-consumed send with true when it succeeds and false when it fails,
 * and never with an exception.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class NotifyPointConsumedCallback(private val cont: CancellableContinuation<Boolean>): ResultCallback<Void> {
    override fun onSuccess(aVoid: Void?) {
        cont.resume(true)
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        cont.resume(false)
    }
}
