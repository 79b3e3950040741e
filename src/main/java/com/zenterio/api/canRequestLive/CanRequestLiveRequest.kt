/*
 * Holds the token and partner id, serialises them into a can_request_live JSON body, posts it and
 * parses the reply.
 */
package com.zenterio.api.canRequestLive

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class CanRequestLiveRequest(
    val token: Parameter.Token,
    val partnerId: Parameter.PartnerId
) {
    suspend fun execute(): CanRequestLiveResponse? {
        // If requestServer returns null, null is passed back without parsing.
        return requestCanRequestLiveRequest()?.getResponse()
    }

    private suspend fun requestCanRequestLiveRequest(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        val json = JSONObject()
        json.put("api", "can_request_live")
        json.put("token", token.token)
        json.put("partner_id", partnerId.id)
        return json.toString()
    }
}
