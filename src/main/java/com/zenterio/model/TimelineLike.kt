/*
 * Turns a JSON response of like records into TimelineLike values and lets them pass through an
 * Android Parcel. jsonToInstance is called on an existing instance, walks the "data" array and
 * adds a new instance for each element. The Parcel constructor and writeToParcel must handle the
 * three strings in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class TimelineLike (
    var userId: String = "",
    var timelineId: String = "",
    var likedTime: String = ""
): Parcelable {

    /**
     * Reads userId, timelineId and likedTime in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    // json 変換
    fun jsonToInstance(targetJsonObj: JSONObject): ArrayList<TimelineLike> {
        // Any failure, such as a missing "data" array or a missing key, returns an empty list and
        // drops the entries already parsed.
        return try {
            val timelineLikeList = ArrayList<TimelineLike>()
            val timelineLikeListJson = targetJsonObj.getJSONArray("data")
                .also {
                    val timelineLikeListSize = it.length()
                    if (0 < timelineLikeListSize ) {
                        for(likeIndex in 0 until timelineLikeListSize) {
                            // Each element is expected to look like {"timeline_like": {"user_id",
                            // "timeline_id", "liked_time"}}.
                            val timelineLikeJson = it.getJSONObject(likeIndex)
                                .getJSONObject("timeline_like")
                            // Assigns to this instance's own properties, so after a call the
                            // receiver holds the last element's values.
                            userId = timelineLikeJson.getString("user_id")
                            timelineId = timelineLikeJson.getString("timeline_id")
                            likedTime = timelineLikeJson.getString("liked_time")
                            timelineLikeList.add(
                                TimelineLike(
                                    userId,
                                    timelineId,
                                    likedTime
                                ))
                        }
                    }
                }
            timelineLikeList
        } catch (e: Exception) {
            ArrayList()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(timelineId)
        parcel.writeString(likedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimelineLike> {
        override fun createFromParcel(parcel: Parcel): TimelineLike {
            return TimelineLike(parcel)
        }

        override fun newArray(size: Int): Array<TimelineLike?> {
            return arrayOfNulls(size)
        }
    }



}
