/*
 * Builds the set_call_waiting JSON body from the saved session token and two flags, sends it
 * through HttpRequest, and turns any returned JSON object into a SetVoiceCallWaitingResponse,
 * while a null reply stays null up to execute's caller.
 */
package com.zenterio.api.setCallWaiting.voice

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class SetVoiceCallWaitingRequest(
    private val isWaitingVoiceCall: Parameter.IsWaitingVoiceCall,
    private val offlineCall: Parameter.OfflineCall = Parameter.OfflineCall(true)
) {
    suspend fun execute(): SetVoiceCallWaitingResponse? {
        return setVoiceCallWaitingRequest()?.setVoiceCallWaitingResponse()
    }

    private suspend fun setVoiceCallWaitingRequest(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        // The token is read when the request is built, so it must already be saved; signup stores
        // it under this same key.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")

        return JSONObject()
            .put("api", "set_call_waiting")
            .put("token", token)
            .put("voice_call_waiting", isWaitingVoiceCall.value)
            .put("offline_call", offlineCall.value)
            .toString()
    }
}
