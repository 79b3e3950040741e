/*
 * Carries a caller's avatar id, name and user id plus a ChannelInfo between Android components as
 * a Parcelable, writing the three strings and then the channel so the parcel constructor reads
 * them back in that order.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable

class CallingInfo(val avatarId: String, val userName: String, val userId: String, val channelInfo: ChannelInfo) :
    Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<ChannelInfo>(ChannelInfo::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarId)
        parcel.writeString(userName)
        parcel.writeString(userId)
        parcel.writeParcelable(channelInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallingInfo> {
        override fun createFromParcel(parcel: Parcel): CallingInfo {
            return CallingInfo(parcel)
        }

        override fun newArray(size: Int): Array<CallingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
