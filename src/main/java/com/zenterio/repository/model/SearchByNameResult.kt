package com.zenterio.repository.model

/**
 * 指定した表示名に一致するuserIdの情報
 */
data class SearchByNameResult(
    val userName: String,
    val userId: String,
    val content: String,
    val avatarId: String,
    val region: Int,
    val age: Int
)
