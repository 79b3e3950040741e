package com.zenterio.repository.model

/**
 * 「メールアドレスを変更する」APIの結果をあらわすモデル
 * @param isSuccess 成功可否
 */
data class ChangeEmailResult(val isSuccess:Boolean)
