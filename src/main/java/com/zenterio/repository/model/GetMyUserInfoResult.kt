/*
 * Carries one user's profile as a data class: name, avatar id, age, region, call-waiting flags,
 * point count and descriptive fields.
 */
package com.zenterio.repository.model

/**
 * Because inters and personalities are MutableList values, copy() shares them, and they can change
 * in place even though they are declared with val.
 */
data class GetMyUserInfoResult(
    val userName: String,
    val avatarId: String,
    val age: Long,
    val region: Long,
    val abt: String,
    val inters: MutableList<Int>,
    val bonusFlag: Int,
    val point: Int,
    val isVideoCallWaiting: Boolean,
    val isVoiceCallWaiting: Boolean,
    val bodyType: Int,
    val oftenVisitTime: String,
    val job: String,
    val looks: String,
    val holidays: String,
    val housemate: String,
    val bloodType: String,
    val hometown: String,
    val alcohol: String,
    val marriageHistory: Int,
    val showingFace: Int,
    val talkTheme: Int,
    val stepToCall: Int,
    val personalities: MutableList<Int>
)
