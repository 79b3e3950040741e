package com.zenterio.repository.model

/**
 * ビデオ通話チャンネル情報
 */
data class VideoCallChannelInfo(
    val channelId: String
)
