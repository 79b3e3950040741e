/*
 * Wraps the ChannelInfo that InitOneToOneCall returns inside its LoadResult.
 */
package com.zenterio.repository.model

import com.zenterio.model.ChannelInfo

data class InitCallInfoResult(
    val channelInfo: ChannelInfo
)
