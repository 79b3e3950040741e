/*
 * Serializes the wrapped token and partner id into an add_request_live body, posts it via
 * HttpRequest, and parses the reply. execute returns null when no JSON comes back.
 */
package com.zenterio.api.addRequestLive

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class AddRequestLiveRequest(
        val token: Parameter.Token,
        val partnerId: Parameter.PartnerId,
) {
    suspend fun execute(): AddRequestLiveResponse? {
        val responseJson = requestAddRequestLiveRequest()
        // The ?. operator skips parsing for a null JSON reply.
        return responseJson?.getResponse()
    }

    private suspend fun requestAddRequestLiveRequest(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        return JSONObject().apply {
            put("api", "add_request_live")
            put("token", token.token)
            put("partner_id", partnerId.id)
        }.toString()
    }
}
