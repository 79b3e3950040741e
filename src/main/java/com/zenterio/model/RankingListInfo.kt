/*
 * Holds one ranked user's profile and call-availability flags, builds a list of them from a JSON
 * response, and moves them between Android components through a Parcel. jsonToNewInstance reads
 * each entry of the "data" array into the receiver's own fields and then copies them into a new
 * instance, so the receiver ends up holding the last entry read. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and types, with the three
 * booleans carried as ints.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Every property is a mutable var with a default, so a no-argument instance can serve as the
 * parsing receiver; gender defaults to 1, age to 18 and region to 13 here, unlike the JSON
 * fallbacks below.
 */
data class RankingListInfo(
    var userId :String = "",
    var userName: String = "",
    var avatarId: String = "",
    var gender: Int = 1,
    var lastLoginTime: String = "",
    var about: String = "",
    var onlineStatusLabel: String = "",
    var onlineStatusColor: String = "",
    var lastActionStatusLabel: String = "",
    var lastActionStatusColor: String = "",
    var lank: Int = 1,
    var age: Long = 18,
    var isVideoCallWaiting:Boolean = false,
    var isVoiceCallWaiting:Boolean = false,
    var isNewUser:Boolean = false,
    var region:Long = 13,
    var rank: Int = 0
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in CREATOR: three strings, gender, six strings, lank,
     * age, three boolean ints, region, rank; changing one side alone shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(avatarId)
        dest.writeInt(gender)
        dest.writeString(lastLoginTime)
        dest.writeString(about)
        dest.writeString(onlineStatusLabel)
        dest.writeString(onlineStatusColor)
        dest.writeString(lastActionStatusLabel)
        dest.writeString(lastActionStatusColor)
        dest.writeInt(lank)
        dest.writeLong(age)
        // Booleans go out as 1 or 0 and come back true for any non-zero int.
        dest.writeInt(if(isVideoCallWaiting) 1 else 0)
        dest.writeInt(if(isVoiceCallWaiting) 1 else 0)
        dest.writeInt(if(isNewUser) 1 else 0)
        dest.writeLong(region)
        dest.writeInt(rank)
    }

    // Parses the "data" array; this instance's fields hold each entry's values before they are copied into the list.
    fun jsonToNewInstance(targetJsonObj: JSONObject): ArrayList<RankingListInfo>{
        val list = ArrayList<RankingListInfo>()
        try {
            val listObj = targetJsonObj.getJSONArray("data")
            val size = listObj.length()
            if(size > 0){
                for (i in 0 until size){
                    // Any exception on an entry, such as a missing "user" object or a value of the
                    // wrong type, jumps to the empty catch, so the list keeps only the entries
                    // before it.
                    val obj = listObj.getJSONObject(i)
                    val dataObj = obj.getJSONObject("user")
                    if(dataObj != null){
                        // user_id and rank come from the entry itself and all other fields from
                        // its nested user object; an absent key gets a fallback, such as gender 0,
                        // lank 1, age 13 or region 0.
                        this.userId     =   if(obj.has("user_id")) obj.getString("user_id") else ""
                        this.userName   =   if(dataObj.has("user_name")) dataObj.getString("user_name") else ""
                        this.avatarId   =   if(dataObj.has("ava_id")) dataObj.getString("ava_id") else ""
                        this.gender     =   if(dataObj.has("gender")) dataObj.getInt("gender") else 0
                        this.lastLoginTime = if(dataObj.has("last_login_time")) dataObj.getString("last_login_time") else ""
                        this.about         = if(dataObj.has("abt")) dataObj.getString("abt") else ""
                        this.onlineStatusLabel = if(dataObj.has("online_status_label")) dataObj.getString("online_status_label") else ""
                        this.onlineStatusColor = if(dataObj.has("online_status_color")) dataObj.getString("online_status_color") else ""
                        this.lastActionStatusLabel = if(dataObj.has("last_action_status_label")) dataObj.getString("last_action_status_label") else ""
                        this.lastActionStatusColor = if(dataObj.has("last_action_status_color")) dataObj.getString("last_action_status_color") else ""
                        this.lank = if(dataObj.has("lank")) dataObj.getInt("lank") else 1
                        this.age = if(dataObj.has("age")) dataObj.getLong("age") else 13
                        this.isVideoCallWaiting = if(dataObj.has("video_call_waiting")) dataObj.getBoolean("video_call_waiting") else false
                        this.isVoiceCallWaiting = if(dataObj.has("voice_call_waiting")) dataObj.getBoolean("voice_call_waiting") else false
                        this.isNewUser          = if(dataObj.has("is_new")) dataObj.getBoolean("is_new") else false
                        this.region = if(dataObj.has("region")) dataObj.getLong("region") else 0
                        this.rank = if(obj.has("rank")) obj.getInt("rank") else 0
                    }
                    // A fresh instance is built from the receiver's fields so each element is
                    // separate; {"user_id":"a","rank":3,"user":{"user_name":"b"}} yields userId
                    // "a", rank 3, userName "b", age 13, other strings empty.
                    list.add(RankingListInfo(
                        this.userId,
                        this.userName,
                        this.avatarId,
                        this.gender,
                        this.lastLoginTime,
                        this.about,
                        this.onlineStatusLabel,
                        this.onlineStatusColor,
                        this.lastActionStatusLabel,
                        this.lastActionStatusColor,
                        this.lank,
                        this.age,
                        this.isVideoCallWaiting,
                        this.isVoiceCallWaiting,
                        this.isNewUser,
                        this.region,
                        this.rank
                    ))
                }
            }

        }catch (e: Exception){

        }
        // An empty data array yields an empty list rather than an error.
        return list
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<RankingListInfo>{
            override fun createFromParcel(parcel: Parcel): RankingListInfo {
                // Each !! throws if the parcel holds a null where a string is expected;
                // writeToParcel only writes non-null Strings.
                return RankingListInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt()
                )
            }

            // Returns an array of nulls for the framework to fill when reading arrays.
            override fun newArray(size: Int): Array<RankingListInfo?> {
                return  arrayOfNulls(size)
            }
        }
    }
}
