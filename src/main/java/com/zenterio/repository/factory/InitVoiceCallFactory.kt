package com.zenterio.repository.factory

import com.zenterio.api.getVoiceChatChannel.GetVoiceChatChannelHelper
import com.zenterio.repository.model.InitOneToOneCall

/**
 * Gives Repository the InitOneToOneCall implementation to call.
 */
object InitVoiceCallFactory {
    fun create(): InitOneToOneCall = GetVoiceChatChannelHelper()
}
