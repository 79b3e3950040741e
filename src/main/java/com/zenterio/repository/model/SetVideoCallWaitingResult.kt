package com.zenterio.repository.model

/**
 * 設定結果
 *
 * @property isSuccess 設定結果。成功時はtrue
 */
data class SetVideoCallWaitingResult(
    val isSuccess: Boolean
)
