/*
 * Holds a banner's title, image URL and target URL, builds banners from JSON responses whose
 * payload sits under "data", and passes them between Android components as a Parcelable. CREATOR
 * rebuilds an instance through the parcel constructor, which reads the three strings in the order
 * writeToParcel writes them.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class Banner(var title: String = "", var imageUrl: String = "", var targetUrl: String = "") : Parcelable {

    /**
     * Reads title, imageUrl, then targetUrl, matching the write order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    // Each entry is parsed into this instance's own fields before being copied into the result.
    fun jsonArrayToInstance(jsonObj: JSONObject): ArrayList<Banner> {
        val result = ArrayList<Banner>()
        try {
            val arr = jsonObj.getJSONArray("data")
            // A missing key in any entry ends the loop, so the banners parsed so far are returned;
            // a second entry lacking "image" yields a one-element list.
            for (i in 0 until arr.length()) {
                val temp = arr.getJSONObject(i)
                title = temp.getString("title")
                imageUrl = temp.getString("image")
                targetUrl = temp.getString("target")
                result.add(Banner(title, imageUrl, targetUrl))
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    fun jsonToInstance(jsonObj: JSONObject): Banner {
        return try {
            val data = jsonObj.getJSONObject("data")
            // Each has() check keeps data only when its key exists, so a missing key gives "" for
            // that field instead of throwing.
            val title = if (data.has("title")) data else null
            val bannerUrl = if (data.has("banner_url")) data else null
            val webUrl = if (data.has("web_url")) data else null

            Banner(
                title = title?.getString("title") ?: "",
                imageUrl = bannerUrl?.getString("banner_url") ?: "",
                targetUrl = webUrl?.getString("web_url") ?: ""
            )
        } catch (e: Exception) {
            // targetUrl takes its default "".
            Banner("", "")
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(targetUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(parcel)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
