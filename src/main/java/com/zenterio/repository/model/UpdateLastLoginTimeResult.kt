package com.zenterio.repository.model

/**
 * ユーザーの直近ログイン情報更新時の結果
 *
 * @property isSuccess ログイン情報更新結果。成功時はtrue
 */
data class UpdateLastLoginTimeResult(
    val isSuccess: Boolean
)
