/*
 * Pairs a comment with a FriendInfo so both travel in one Parcel. Each part is written as a nested
 * Parcelable and read back in the same order with its own class loader. A null read fails the
 * non-null assertion.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable

data class TimelineCommentInfo(
        val timelineComment: TimelineComment,
        val friendInfo: FriendInfo
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<TimelineComment>(TimelineComment::class.java.classLoader)!!,
            parcel.readParcelable<FriendInfo>(FriendInfo::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(timelineComment, flags)
        parcel.writeParcelable(friendInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimelineCommentInfo> {
        override fun createFromParcel(parcel: Parcel): TimelineCommentInfo {
            return TimelineCommentInfo(parcel)
        }

        override fun newArray(size: Int): Array<TimelineCommentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
