/*
 * Holds a user's profile with an about text. Unlike BoardMessage, both waiting flags default to
 * false, so it can be built with no arguments.
 */
package com.zenterio.repository.model

data class BookMarkUserInfo(
    val userId: String = "",
    val userName: String = "",
    val age: Int = 20,
    val region: Long = 13,
    val avatarId: String = "",
    val about: String = "",
    val isVoiceCallWaiting: Boolean = false,
    val isVideoCallWaiting: Boolean = false,
)
