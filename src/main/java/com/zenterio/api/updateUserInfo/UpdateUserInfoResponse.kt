/*
 * Parsed outcome of a user info update: a success flag and a bonus value.
 */
package com.zenterio.api.updateUserInfo

data class UpdateUserInfoResponse(
    val isSuccess: Boolean,
    val bonusFlag: Int
)
