/*
 * Builds a point-consumed message on the shared client, sends it to the current channel, and
 * suspends until the send callback reports the outcome.
 */
package com.zenterio.agora.rtm

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun notifyPointConsumed(point: Int): Boolean {
    var message = RtmManager.rtmClient!!.createMessage()
    message.text = RtmManager.ChannelHandler.rtmPointConsumedData(point)
    // With no channel it returns false without suspending. The message is built before this check,
    // so the client must exist even then.
    if (RtmManager.rtmChannel == null) {
        return false
    }

    return suspendCancellableCoroutine { cont ->
        RtmManager.rtmChannel!!.sendMessage(message, NotifyPointConsumedCallback(cont))
    }
}
