/*
 * Pairs a gallery file with its owner's details and makes it Parcelable by hand: writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in that same order.
 */
package com.zenterio.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.zenterio.gallery.GalleryType

data class GalleryWithUserInfo(
    val fileId: String,
    val avatarId: String,
    val userName: String,
    val age: String,
    val userId: String,
    val isBlocked: Boolean,
    val type: GalleryType,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(fileId)
            writeString(avatarId)
            writeString(userName)
            writeString(age)
            writeString(userId)
            // The Boolean is written as 1 or 0, and reading treats any nonzero value as true.
            writeInt(if (isBlocked) 1 else 0)
            // The enum is stored by its name, so valueOf in createFromParcel throws if the name is
            // unknown.
            writeString(type.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<GalleryWithUserInfo> {

        override fun createFromParcel(parcel: Parcel): GalleryWithUserInfo {
            // Reads must follow the write order exactly; each !! throws if a string comes back
            // null.
            return GalleryWithUserInfo(
                fileId = parcel.readString()!!,
                avatarId = parcel.readString()!!,
                userName = parcel.readString()!!,
                age = parcel.readString()!!,
                userId = parcel.readString()!!,
                isBlocked = parcel.readInt() != 0,
                type = GalleryType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<GalleryWithUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
