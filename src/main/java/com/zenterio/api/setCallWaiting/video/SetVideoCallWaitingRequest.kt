/*
 * Sends a set_call_waiting body with the token, the video flag and offline_call, and returns the
 * raw JSON reply, or null when HttpRequest returns none.
 */
package com.zenterio.api.setCallWaiting.video

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

/**
 * offlineCall defaults to true, so callers that leave it out send offline_call true.
 */
class SetVideoCallWaitingRequest(
    private val token: Parameter.Token,
    private val isWaitingVideoCall: Parameter.IsWaitingVideoCall,
    private val offlineCall: Parameter.OfflineCall = Parameter.OfflineCall(true)
) {

    suspend fun execute(): JSONObject?{
        return setCallWaiting()
    }

    private suspend fun setCallWaiting()
            = HttpRequest().requestServer(jsonString())

    /**
     * Unlike the combined request, this body has no voice_call_waiting key.
     */
    private fun jsonString(): String{
        return JSONObject().put("api", "set_call_waiting")
            .put("token",token.value)
            .put("video_call_waiting", isWaitingVideoCall.value)
            .put("offline_call", offlineCall.value).toString()
    }

}
