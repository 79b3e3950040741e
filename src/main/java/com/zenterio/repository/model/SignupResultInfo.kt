package com.zenterio.repository.model

/**
 * サインアップの結果
 * 現時点では成功か失敗かのみ戻している
 *
 * @property isSuccess サインアップの結果成功時はtrue
 */
data class SignupResultInfo(
    val isSuccess: Boolean
)
