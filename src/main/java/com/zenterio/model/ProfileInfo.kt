package com.zenterio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * My own profile as the my-profile screens edit it (navigation argument profileInfo). Age and
 * region default as the user-info reply's parser does (20, 13); int settings default to -1, unset.
 */
@Parcelize
data class ProfileInfo(
    var userId: String? = null,
    var userName: String = "",
    var avatarId: String = "",
    var age: Long = 20L,
    var region: Long = 13L,
    var gender: Int = 0,
    var abt: String = "",
    var inters: List<Int> = listOf(),
    var oftenVisitTime: String = "",
    var bonusFlag: Int = 0,
    var job: String = "",
    var looks: String = "",
    var housemate: String = "",
    var holidays: String = "",
    var hometown: String = "",
    var bloodType: String = "",
    var alcohol: String = "",
    var bodyType: Int = -1,
    var marriageHistory: Int = -1,
    var showingFace: Int = -1,
    var talkTheme: Int = -1,
    var stepToCall: Int = -1,
    var personalities: List<Int> = listOf()
) : Parcelable
