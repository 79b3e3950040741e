/*
 * Creates a channel on the shared RTM client and attaches the listener to it; the client must
 * already be set, since the !! throws otherwise.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelListener

suspend fun createRtmChannel(channelId: String, channelListener: RtmChannelListener): RtmChannel? {
    var channel = RtmManager.rtmClient!!.createChannel(channelId, channelListener)
    return channel
}
