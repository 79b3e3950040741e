package com.zenterio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The other user of a timeline comment, with the fields JsonObjectKey.FriendInfo names.
 */
@Parcelize
data class FriendInfo(
    val userId: String = "",
    val avatarId: String = "",
    val gender: Int = 0,
    val userName: String = "",
    val about: String = "",
    val region: Long = 13L,
    val category: String = "",
    val age: Long = 20L,
    val isVoiceCallWaiting: Boolean = false,
    val isVideoCallWaiting: Boolean = false
) : Parcelable
