package com.zenterio.repository.model

/**
 * 通話リクエスト情報
 * @param userId パートナーID
 * @param userName パートナー名
 * @param callType 通話種別
 */
data class CallReqUserInfo(val userId:String, val userName:String, val callType:String)
