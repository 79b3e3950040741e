/*
 * Gathers the profile fields for one update into a single immutable value, where several
 * attributes are Int codes or Int lists rather than text.
 */
package com.zenterio.repository.model

data class UserInfoToUpdate(
    val userName: String,
    val age: Int,
    val region: Int,
    val abt: String,
    val job: String,
    val inters: List<Int>,
    val oftenVisitTime: String,
    val looks: String,
    val housemate: String,
    val holidays: String,
    val hometown: String,
    val bloodType: String,
    val alcohol: String,
    val bodyType: Int,
    val marriageHistory: Int,
    val showingFace: Int,
    val talkTheme: Int,
    val stepToCall: Int,
    val personalities: List<Int>
)
