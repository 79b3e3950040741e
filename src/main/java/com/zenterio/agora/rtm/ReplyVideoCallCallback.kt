/*
 * Resumes the suspended video-call reply with true when the send succeeds and false when it fails,
 * so the caller gets a simple result.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ReplyVideoCallCallback(private val cont: Continuation<Boolean>): ResultCallback<Void> {
    override fun onSuccess(aVoid: Void?) {
        cont.resume(true)
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        cont.resume(false)
    }
}
