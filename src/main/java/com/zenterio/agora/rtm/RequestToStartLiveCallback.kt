/*
 * Resumes the suspended call-request send with true when it succeeds and false when it fails,
 * turning the callback into a plain result.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RequestToStartLiveCallback(private val cont: Continuation<Boolean>): ResultCallback<Void> {
    override fun onSuccess(aVoid: Void?) {
        cont.resume(true)
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        cont.resume(false)
    }
}
