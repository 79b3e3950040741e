/*
 * Wraps one file id so it can be passed in a Parcel as a single string. createFromParcel reads it
 * back with !!, so a null string in that slot throws.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable

data class ViewImageInfo(
    val fileId: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewImageInfo> {
        override fun createFromParcel(parcel: Parcel): ViewImageInfo {
            return ViewImageInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ViewImageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
