/*
 * Leaves the current channel if there is one, then clears the shared reference in every case, so
 * later sends see no channel.
 */
package com.zenterio.agora.rtm

suspend fun leaveChannel() {
    if (RtmManager.rtmChannel !== null) {
        RtmManager.rtmChannel!!.leave(null)
    }
    RtmManager.rtmChannel = null
}
