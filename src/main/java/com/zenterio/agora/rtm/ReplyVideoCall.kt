/*
 * Sends an answer or decline for a video call to the current channel and suspends until the send
 * callback resolves; the client and channel must both be set.
 */
package com.zenterio.agora.rtm

import kotlin.coroutines.suspendCoroutine

suspend fun replyVideoCall(isAnswer: Boolean): Boolean {
    var message = RtmManager.rtmClient!!.createMessage()
    message.text = RtmManager.ChannelHandler.rtmVideoCallReplyData(isAnswer)

    // A plain continuation is used here, so cancelling the caller does not stop the wait.
    return suspendCoroutine { cont ->
        RtmManager.rtmChannel!!.sendMessage(message, ReplyVideoCallCallback(cont))
    }
}
