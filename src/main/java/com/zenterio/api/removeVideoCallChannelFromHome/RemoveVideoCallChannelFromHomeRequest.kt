/*
 * Builds the JSON body for the remove-from-home call from a token and a channel id. It posts the
 * body through HttpRequest and returns whatever JSONObject? requestServer gives.
 */
package com.zenterio.api.removeVideoCallChannelFromHome

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest

import org.json.JSONObject

class RemoveVideoCallChannelFromHomeRequest(
    val token: Parameter.Token,
    val channelId: Parameter.ChannelId
) {
    /**
     * Each call builds a fresh body and a new HttpRequest, so calling execute again resends the
     * same request.
     */
    suspend fun execute(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        // The raw string values are sent, not the wrapper objects
        val json = JSONObject()
            .put("api", "remove_utage_video_call_channel_from_home")
            .put("token", token.value)
            .put("channel_id", channelId.value)

        return json.toString()
    }
}
