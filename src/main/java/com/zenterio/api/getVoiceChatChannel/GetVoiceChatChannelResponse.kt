/*
 * Parsed channel reply: the raw code, two flags derived from it, and optional channel details.
 */
package com.zenterio.api.getVoiceChatChannel

import com.zenterio.model.ChannelInfo

class GetVoiceChatChannelResponse (
    val responseCode: Int,
    val isUnPermittedVoiceCall: Boolean,
    val isDuringTheCall: Boolean,
    val channelInfo: ChannelInfo?,
)
