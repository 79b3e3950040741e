package com.zenterio.repository.model

/**
 * 音声通話待機情報
 */
data class VoiceCallWaitingInfo(
    val isWaiting: Boolean
)
