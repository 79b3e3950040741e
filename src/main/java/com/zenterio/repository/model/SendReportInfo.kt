package com.zenterio.repository.model

/**
 * 通報情報
 * @property userName 表示名
 * @property userId ユーザーID
 * */
data class SendReportInfo(
    val userName: String,
    val userId: String
)
