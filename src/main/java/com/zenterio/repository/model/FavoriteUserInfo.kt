/*
 * Holds a user's profile and voice and video call-waiting flags; every field has a default, so it
 * can be built without arguments.
 */
package com.zenterio.repository.model

data class FavoriteUserInfo(
    val userId: String = "",
    val userName: String = "",
    val age: Int = 20,
    val region: Long = 13,
    val avatarId: String = "",
    val about: String = "",
    val isVoiceCallWaiting: Boolean = false,
    val isVideoCallWaiting: Boolean = false

)
