package com.zenterio.repository.model

/**
 * ユーザー情報更新時の結果
 *
 * @property bonusFlag プロフィール更新によるボーナスポイントの付与判定
 */
data class UpdateUserInfoResult(
    val bonusFlag: Int
)
