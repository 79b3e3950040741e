package com.zenterio.repository.model

/**
 *  表明ステータス更新時入力情報
 *
 *  @property timelineId タイムラインID
 *  @property reviewStatus 更新後ステータス
 */
data class UpdateTimelineStatusInfo(
    val timelineId: String,
    val reviewStatus: ReviewStatus // 更新後ステータス
)
