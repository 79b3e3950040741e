/*
 * Parses the server reply into three flags and optional channel info. All three flags come from
 * one integer code, so at most one of them can be true.
 */
package com.zenterio.api.getVideoChatChannel

import com.zenterio.model.ChannelInfo
import org.json.JSONObject

class GetVideoChatChannelResponse private constructor(
    val isSuccess: Boolean,
    val isUnPermittedVideoCall: Boolean,
    val isDuringTheCall: Boolean,
    val channelInfo: ChannelInfo?
) {
    companion object {
        fun from(jsonObject: JSONObject): GetVideoChatChannelResponse {

            // getInt throws if "code" is missing, so every reply must carry a code.
            val code = jsonObject.getInt("code")

            // If "data" is absent, channelInfo is null. If "data" is present, it must contain a
            // "channel_info" object, because getJSONObject throws otherwise.
            val rootJson: JSONObject? = jsonObject.takeIf { jsonObject.has("data") }
            val dataJson: JSONObject? = rootJson?.getJSONObject("data")
            val channelJson: JSONObject? = dataJson?.getJSONObject("channel_info")

            return GetVideoChatChannelResponse(
                isSuccess = code == 0, // 成功
                isUnPermittedVideoCall = code == 82,
                isDuringTheCall = code == 85,
                channelInfo = channelJson?.let {
                    // Each listed key must be present, or getString throws. The sixth argument is
                    // always an empty string and is not read from the JSON.
                    ChannelInfo(
                        it.getString("talk_theme"),
                        it.getString("rtc_channel_token"),
                        it.getString("rtm_channel_token"),
                        it.getString("title"),
                        it.getString("channel_id"),
                        "",
                        it.getString("channel_type")
                    )
                }
            )
        }
    }
}
