/*
 * Sends the get_rtm_login_auth call with the given token and turns the JSON reply into a
 * GetRtmLoginAuthResponse through getResponse.
 */
package com.zenterio.api.getRtmLoginAuth

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class GetRtmLoginAuthRequest(val token: Parameter.Token) {
    suspend fun execute(): GetRtmLoginAuthResponse? {
        // Returns null without parsing when requestServer yields null.
        return getRtmLoginAuth()?.let { it.getResponse() }
    }

    private suspend fun getRtmLoginAuth(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }
    
    private fun jsonString(): String {
        return JSONObject()
            .put("api", "get_rtm_login_auth")
            .put("token", token.value)
            .toString()
    }
}
