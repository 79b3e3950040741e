package com.zenterio.repository.model

/**
 * 通話リクエスト成功時情報
 * @param userId パートナーID
 * @param message メッセージ
 */
data class CallReqSuccessInfo(val userId: String, val message: String)
