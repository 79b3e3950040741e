/*
 * Holds one board post with its author's details and call-waiting flags. Only the two waiting
 * flags lack defaults, so every caller must pass them.
 */
package com.zenterio.repository.model

data class BoardMessage(
    val userId: String = "",
    val userName: String = "",
    val age: Int = 20,
    val region: Long = 13,
    val avatarId: String = "",
    val isVideoCallWaiting: Boolean,
    val isVoiceCallWaiting: Boolean,
    val message: String = "",
    val created: String = "",
)
