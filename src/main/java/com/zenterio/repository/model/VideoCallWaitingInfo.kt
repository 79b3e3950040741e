package com.zenterio.repository.model

/**
 * ビデオ通話待機情報
 */
data class VideoCallWaitingInfo(
    val isWaiting: Boolean
)
