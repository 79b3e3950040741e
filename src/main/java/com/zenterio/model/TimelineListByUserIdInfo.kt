package com.zenterio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** ユーザーごとにまとめたタイムラインリスト */
@Parcelize
data class TimelineListByUserIdInfo(
    val timelineList: List<Timeline> = listOf(),
    val userId: String = "",
    val userName: String = ""
): Parcelable
