package com.zenterio.repository.model

/**
 * タイムライン作成の結果を表す型
 * @param isSuccess 成否
 */
data class CreateTimelineResult(val isSuccess:Boolean)
