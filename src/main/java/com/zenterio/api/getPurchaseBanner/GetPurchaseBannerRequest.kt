/*
 * Builds the get_purchase_banner JSON body from the token and application id, sends it through
 * HttpRequest and parses the reply. execute returns null when the server call yields no JSON.
 */
package com.zenterio.api.getPurchaseBanner

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest

import org.json.JSONObject

data class GetPurchaseBannerRequest(
    val token: Parameter.Token,
    val applicationId: Parameter.ApplicationIdForNewApi = Parameter.ApplicationIdForNewApi("15"),
) {
    suspend fun execute(): GetPurchaseBannerResponse? {
        return requestGetPurchaseBanner()?.getResponse()
    }

    private suspend fun requestGetPurchaseBanner(): JSONObject? =
        HttpRequest().requestServer(jsonString())

    private fun jsonString(): String {
        JSONObject().apply {
            this.put("api", "get_purchase_banner")
            this.put("token", token.id)
            this.put("application_id", applicationId.id)
            // This return leaves jsonString itself with the serialized object, not just the apply
            // block.
            return toString()
        }
    }
}
