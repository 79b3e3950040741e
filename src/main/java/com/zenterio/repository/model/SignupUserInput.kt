package com.zenterio.repository.model

/**
 * サインアップ用の入力
 */
data class SignupUserInput(
    val userName: String,
    val regionNumber: Int,
    val age: Int
)
