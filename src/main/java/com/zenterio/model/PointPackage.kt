/*
 * Models a point package that can be parsed from a JSON object or passed through an Android
 * Parcel. jsonToNewInstance turns the "data" array into a list of new instances. The parcel
 * constructor and writeToParcel share one field order: four strings, then an int.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class PointPackage (
    var packageId: String = "",
    var description: String = "",
    var productId: String = "",
    var price: String = "",
    var point: Int = 0

): Parcelable {
    /**
     * Mirrors writeToParcel's order. A null string read fails on !! with NullPointerException.
     */
    constructor(parcel: Parcel): this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())

    // Also overwrites this instance's fields with the values of each parsed entry
    fun jsonToNewInstance (jsonObj: JSONObject): ArrayList<PointPackage> {
        val retArr = ArrayList<PointPackage>()
        // A missing key or a wrong value type silently ends parsing. The list then holds only the
        // entries parsed before the failure, and is empty if "data" itself is absent.
        try {
            val jsonArr = jsonObj.getJSONArray("data")
            // Runs zero times when the array is empty, returning an empty list.
            for (i in 0..jsonArr.length() - 1) {
                val jsonObject = jsonArr.getJSONObject(i)
                packageId = jsonObject.getString("pck_id")
                description = jsonObject.getString("des")
                productId = jsonObject.getString("pro_id")
                price = jsonObject.getString("pri")
                point = jsonObject.getInt("point")
                retArr.add(PointPackage(packageId, description, productId, price, point))
            }
        } catch (_: Exception) { }

        return retArr
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeString(description)
        parcel.writeString(productId)
        parcel.writeString(price)
        parcel.writeInt(point)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<PointPackage> {
        override fun createFromParcel(parcel: Parcel): PointPackage {
            return PointPackage(parcel)
        }

        override fun newArray(size: Int): Array<PointPackage?> {
            return arrayOfNulls(size)
        }
    }
}
