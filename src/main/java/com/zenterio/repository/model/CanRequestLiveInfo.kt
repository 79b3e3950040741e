package com.zenterio.repository.model

/**
 * 今すぐチェックの情報
 * @param isSuccess 成功か失敗か
 * @param requestable リクエストできるか
 */
data class CanRequestLiveInfo(val isSuccess:Boolean, val requestable:Boolean)
