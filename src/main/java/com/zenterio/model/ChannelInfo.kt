/*
 * Holds one call channel's tokens and metadata as strings, builds them from a server JSON
 * response, and passes them between Android components as a Parcelable. Both parsers read the same
 * keys under "channel_info". Each parser writes the parsed values into the receiver's own fields
 * before building a fresh copy, so calling one changes the instance it is called on. writeToParcel
 * and createFromParcel must keep the same field order, because a Parcel is read back by position.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class ChannelInfo(var talkTheme: String = "", var rtcChannelToken: String = "", var rtmChannelToken: String = "", var title: String = "", var channelId: String = "", var appId: String = "", var channelType: String = "", var callType: String = ""):
    Parcelable {

    /**
     * Each constant carries a lowercase string in value, while the callType field itself stays a
     * plain String.
     */
    enum class CallType(val value: String) {
        LIVE("live"), VIDEO("video")
    }

    // Each entry is parsed into this instance's fields, then a copy of them is added to the list
    @Suppress("LABEL_NAME_CLASH")
    fun jsonToNewInstance(targetJsonObj: JSONObject): ArrayList<ChannelInfo> {

        var list = ArrayList<ChannelInfo>()

        try {

            // If the "data" array is missing, this line throws and the method returns an empty
            // list.
            val jsonArray = targetJsonObj.getJSONArray("data")

            // データ数分
            for (idx in 0 until jsonArray.length()) {

                val pJsonObj = jsonArray.getJSONObject(idx)
                // Any missing key other than call_type throws and ends the loop. Entries already
                // added stay in the list, so two good entries followed by a bad one give a list of
                // size two.
                val cJsonObj = pJsonObj.getJSONObject("channel_info")

                talkTheme = cJsonObj.getString("talk_theme")
                rtcChannelToken = cJsonObj.getString("rtc_channel_token")
                rtmChannelToken = cJsonObj.getString("rtm_channel_token")
                title = cJsonObj.getString("title")
                channelId = cJsonObj.getString("channel_id")
                appId = cJsonObj.getString("app_id")
                channelType = cJsonObj.getString("channel_type")
                // The call_type key is optional and becomes an empty string when absent.
                callType = if(cJsonObj.has("call_type")) cJsonObj.getString("call_type") else ""


                list.add(ChannelInfo(talkTheme, rtcChannelToken, rtmChannelToken, title, channelId, appId, channelType, callType))

            }

        } catch (e: Exception) {

            // do nothing

        }

        return list

    }

    fun singleJsonToNewInstance(jsonObj: JSONObject): ChannelInfo {

        return try {

            // If a required key is missing, the catch returns a default instance whose fields are
            // all empty strings. Fields assigned on this instance before the failure keep their
            // new values.
            val jsonObject = jsonObj.getJSONObject("channel_info")

            talkTheme = jsonObject.getString("talk_theme")
            rtcChannelToken = jsonObject.getString("rtc_channel_token")
            rtmChannelToken = jsonObject.getString("rtm_channel_token")
            title = jsonObject.getString("title")
            channelId = jsonObject.getString("channel_id")
            appId = jsonObject.getString("app_id")
            channelType = jsonObject.getString("channel_type")
            callType = if(jsonObject.has("call_type")) jsonObject.getString("call_type") else ""

            ChannelInfo(
                talkTheme = talkTheme,
                rtcChannelToken = rtcChannelToken,
                rtmChannelToken = rtmChannelToken,
                title = title,
                channelId = channelId,
                appId = appId,
                channelType = channelType,
                callType = callType
            )

        } catch (e: Exception) {

            ChannelInfo()

        }

    }

    /**
     * Writes the eight fields in constructor order, and createFromParcel reads them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(talkTheme)
        parcel.writeString(rtcChannelToken)
        parcel.writeString(rtmChannelToken)
        parcel.writeString(title)
        parcel.writeString(channelId)
        parcel.writeString(appId)
        parcel.writeString(channelType)
        parcel.writeString(callType)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelInfo> {
        override fun createFromParcel(parcel: Parcel): ChannelInfo {
            // Each read is asserted non-null. Values written by writeToParcel are never null,
            // since every field is a non-null String.
            return ChannelInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Android uses this to allocate typed arrays when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<ChannelInfo?> {
            return arrayOfNulls(size)
        }
    }

}
