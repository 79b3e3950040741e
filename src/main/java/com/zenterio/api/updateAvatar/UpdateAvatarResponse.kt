/*
 * Parsed upload reply: a success flag and a bonus flag that is 0 when absent.
 */
package com.zenterio.api.updateAvatar

data class UpdateAvatarResponse(
    val isSuccess: Boolean,
    val bonusFlag: Int
)
