package com.zenterio.repository.model

/**
 * アバター更新時の結果
 *
 * @property bonusFlag アバター変更によるボーナスポイントの付与判定
 */
data class UpdateAvatarResult(
    val bonusFlag: Int
)
