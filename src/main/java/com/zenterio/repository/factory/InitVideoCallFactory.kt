package com.zenterio.repository.factory

import com.zenterio.api.getVideoChatChannel.GetVideoChatChannelHelper
import com.zenterio.repository.model.InitOneToOneCall

/**
 * Gives Repository the InitOneToOneCall implementation to call.
 */
object InitVideoCallFactory {
    fun create(): InitOneToOneCall = GetVideoChatChannelHelper()
}
