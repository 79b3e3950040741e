/*
 * Builds a set_call_waiting JSON body from the stored token and both waiting flags, sends it
 * through HttpRequest and reads the reply's code.
 */
package com.zenterio.api.setCallWaiting.all

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.AllCallWaitingInfo
import com.zenterio.util.PrefManager
import org.json.JSONObject

class SetAllCallWaitingRequest(
    private val allCallWaitingInfo: AllCallWaitingInfo
) {

    suspend fun execute(
    ): SetAllCallWaitingOffResponse?{
        val json = setAllCallWaitingOffRequest()
        // A null reply stays null so the helper can report CANNOT_CONNECT; otherwise getResponse
        // reads the code.
        return if(json == null) null else json.getResponse()
    }

    private suspend fun setAllCallWaitingOffRequest(): JSONObject?
            = HttpRequest().requestServer(jsonString())

    private fun jsonString(): String{
        val token = PrefManager.getToken()

        // offline_call is always sent as true, whatever the command holds.
        return JSONObject().put("api", "set_call_waiting")
            .put("token", token)
            .put("video_call_waiting", allCallWaitingInfo.isVideoCallWaiting)
            .put("voice_call_waiting", allCallWaitingInfo.isVoiceCallWaiting)
            .put("offline_call", true).toString()
    }

}
