/*
 * Sends the token to the server as a JSON request and converts the JSON reply into a
 * GetUserInfoResponse.
 */
package com.zenterio.api.getUserInfo

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class GetUserInfoRequest(val token: Parameter.Token) {

    suspend fun execute(): GetUserInfoResponse? {
        // A null reply from requestServer makes execute return null instead of a response.
        return getUserInfoRequest()?.let { it.getResponse() }
    }

    private suspend fun getUserInfoRequest(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        val sendJson = JSONObject()
        return sendJson.put("api", "get_user_inf").put("token", token.value)
            .toString()
    }
}
