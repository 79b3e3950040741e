/*
 * Parses the server reply into a GetVoiceChatChannelResponse. It derives the two call-state flags
 * from code and reads channel details only when data carries channel_info.
 */
@file:JvmName("GetVoiceChatChannelResponseKt")

package com.zenterio.api.getVoiceChatChannel

import com.zenterio.model.ChannelInfo
import org.json.JSONObject

fun JSONObject.getVoiceChatChannelResponse(): GetVoiceChatChannelResponse {
    val responseCode = getInt("code")
    // data is optional, but once present it must hold a channel_info object, or getJSONObject
    // throws.
    val data = if (has("data")) this else null
    val dataValue = data?.getJSONObject("data")
    val dataValueChannelInfo = dataValue?.getJSONObject("channel_info")
    // For example, code 84 gives isUnPermittedVoiceCall true and isDuringTheCall false, and code 0
    // gives both false.
    val isUnPermittedVoiceCall = (responseCode == 84)
    val isDuringTheCall = (responseCode == 85)

    val channelInfo = if (dataValueChannelInfo == null) {
        null
    } else {
        // Each named field must be present, or getString throws; the sixth argument is passed by
        // position as an empty string.
        ChannelInfo(
            talkTheme = dataValueChannelInfo.getString("talk_theme"),
            rtcChannelToken = dataValueChannelInfo.getString("rtc_channel_token"),
            rtmChannelToken = dataValueChannelInfo.getString("rtm_channel_token"),
            title= dataValueChannelInfo.getString("title"),
            channelId = dataValueChannelInfo.getString("channel_id"),
            "",
            channelType = dataValueChannelInfo.getString("channel_type"),
        )
    }

    return GetVoiceChatChannelResponse(
        responseCode = responseCode,
        isUnPermittedVoiceCall = isUnPermittedVoiceCall,
        isDuringTheCall = isDuringTheCall,
        channelInfo = channelInfo,
    )
}
