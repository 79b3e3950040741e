/*
 * Wraps one video path so it can pass through a Parcel as a single string, which writeToParcel
 * writes and CREATOR.createFromParcel reads back from the same slot.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable

data class ViewVideoInfo(
    val path: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewVideoInfo> {
        override fun createFromParcel(parcel: Parcel): ViewVideoInfo {
            return ViewVideoInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ViewVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
