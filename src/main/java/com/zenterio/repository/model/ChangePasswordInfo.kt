package com.zenterio.repository.model

/**
 * パスワード変更のために必要な情報
 * @param oldPassword 古いパスワード
 * @param newPassword 新しいパスワード
 */
data class ChangePasswordInfo(val oldPassword:String, val newPassword:String)
