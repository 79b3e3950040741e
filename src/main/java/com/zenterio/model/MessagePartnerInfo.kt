/*
 * Carries a message partner's identity strings and two numeric attributes across Android Parcel
 * boundaries. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable

data class MessagePartnerInfo (
    val userId: String,
    val userName: String,
    val avatarId: String,
    val age: Long,
    val region: Long
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, then two longs.
     * A null string read fails on !! with NullPointerException.
     */
    constructor(parcel: Parcel): this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readLong())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(avatarId)
        dest.writeLong(age)
        dest.writeLong(region)
    }

    companion object CREATOR: Parcelable.Creator<MessagePartnerInfo> {
        override fun createFromParcel(parcel: Parcel): MessagePartnerInfo {
            return MessagePartnerInfo(parcel)
        }

        override fun newArray(size: Int): Array<MessagePartnerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
