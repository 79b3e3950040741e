/*
 * Holds a user's profile fields, with defaults for a blank user, and moves them through Parcels
 * and in from JSON. The Parcel constructor reads the seven fields in the same order that
 * writeToParcel writes them, and CREATOR delegates to that constructor.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class UserInfo(
    var userId: String = "",
    var userName: String = "",
    var avatarId: String = "",
    var age: Long = 18L,
    var region: Long = 13,
    var gender: Int = 0,
    var point: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Reads the nested "data" object and copies each value into this instance's own properties,
     * then returns a new UserInfo built from them. Any missing key or wrong type throws inside the
     * try and returns a default UserInfo, but properties set before the failure stay changed on
     * this instance.
     */
    fun jsonToNewInstance(jsonObj: JSONObject): UserInfo = try {
        val jsonObject = jsonObj.getJSONObject("data")
        userId = jsonObject.getString("user_id")
        userName = jsonObject.getString("user_name")
        avatarId = jsonObject.getString("ava_id")
        age = jsonObject.getLong("age")
        region = jsonObject.getLong("region")
        gender = jsonObject.getInt("gender")
        point = jsonObject.getInt("point")
        // return
        UserInfo(userId, userName, avatarId, age, region, gender, point)
    } catch (e: Exception) {
        UserInfo()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(avatarId)
        parcel.writeLong(age)
        parcel.writeLong(region)
        parcel.writeInt(gender)
        parcel.writeInt(point)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
