/*
 * Sends a call request straight to one peer rather than to a channel and suspends until the send
 * callback reports the outcome.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.SendMessageOptions
import kotlin.coroutines.suspendCoroutine

suspend fun requestToStartLive(userIdToSend: String): Boolean {
    var message = RtmManager.rtmClient!!.createMessage()
    // The target user id is passed to rtmData as well as being the peer the message is addressed
    // to.
    var data = RtmManager.ChannelHandler.rtmData("", RtmManager.ChannelHandler.MessageType.RTM_CALL_REQUEST, userIdToSend)
    message.text = data
    var options = SendMessageOptions()
    // Offline messaging is switched on so that a peer who is not online can still receive the
    // request.
    options.enableOfflineMessaging = true

    return suspendCoroutine { cont ->
        RtmManager.rtmClient!!.sendMessageToPeer(userIdToSend, message, options, RequestToStartLiveCallback(cont))
    }
}
