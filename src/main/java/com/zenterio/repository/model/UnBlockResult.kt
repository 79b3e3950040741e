package com.zenterio.repository.model

/**
 * ブロック解除結果
 *
 * @property isSuccess ブロック解除結果。成功時はtrue
 */
data class UnBlockResult(
    val isSuccess: Boolean
)
