/*
 * Sends a start-typing signal over the RTM channel to the meetPeople user from the fragment's
 * arguments.
 */
package com.zenterio.live.audience

import com.zenterio.agora.rtm.RtmManager

internal suspend fun AudienceFragment.startTypingCoroutine() {
    RtmManager.ChannelHandler.sendTypeOnlyMessage(
        RtmManager.ChannelHandler.MessageType.RTM_START_TYPING_TEXT,
        args.meetPeople.userId
    )
}
