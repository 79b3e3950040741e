package com.zenterio.repository.model

/**
 * パスワード変更結果
 * @param isSuccess 成功可否
 */
data class ChangePasswordResult(val isSuccess:Boolean)
