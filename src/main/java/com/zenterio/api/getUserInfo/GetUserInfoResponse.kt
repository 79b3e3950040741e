package com.zenterio.api.getUserInfo

/**
 * Plain value holder with data class equality, so two responses are equal only when every field
 * matches, including both lists element by element.
 */
data class GetUserInfoResponse(
    val isSuccess: Boolean,
    val userName: String,
    val avatarId: String,
    val age: Long,
    val region: Long,
    val abt: String,
    val inters: List<Int>,
    val bonusFlag: Int,
    val point: Int,
    val isWaitingVideoCall: Boolean,
    val isWaitingVoiceCall: Boolean,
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
    val personalities: List<Int>
)
