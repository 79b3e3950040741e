package com.zenterio.repository.model

/**
 * 音声通話待ち受け設定結果
 *
 * @property isSuccess 設定結果。成功時はtrue
 */
data class SetVoiceCallWaitingResult(
    val isSuccess: Boolean
)
