/*
 * Counterpart to startTypingCoroutine: sends the end-typing signal to the same user.
 */
package com.zenterio.live.audience

import com.zenterio.agora.rtm.RtmManager

internal suspend fun AudienceFragment.stopTypingCoroutine() {
    RtmManager.ChannelHandler.sendTypeOnlyMessage(
        RtmManager.ChannelHandler.MessageType.RTM_END_TYPING_TEXT,
        args.meetPeople.userId
    )
}
