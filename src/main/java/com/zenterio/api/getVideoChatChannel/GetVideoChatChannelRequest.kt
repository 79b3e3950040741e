/*
 * Builds the get_video_chat_channel JSON body from the token, partner id and video channel type,
 * then sends it through HttpRequest.requestServer. It returns the reply JSON, or null when that
 * call yields none.
 */
package com.zenterio.api.getVideoChatChannel

import com.zenterio.api.Parameter
import com.zenterio.call.OneToOneCallManager
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

class GetVideoChatChannelRequest(
    val token: Parameter.Token,
    val partnerId: Parameter.PartnerId
) {
    suspend fun execute(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        // The channel type always comes from the VIDEO call type, so this request never asks for
        // any other kind of channel.
        val channelType = OneToOneCallManager.CallType.VIDEO.type
        return JSONObject().put("api", "get_video_chat_channel")
            .put("token", token.value)
            .put("channel_type", channelType)
            .put("partner_id", partnerId.value)
            .toString()
    }
}
