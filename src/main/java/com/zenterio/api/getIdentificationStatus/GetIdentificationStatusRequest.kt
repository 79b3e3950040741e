/*
 * Puts the URL-encoded partner id into a query on the current board server, sends it through
 * HttpRequest and parses the JSON reply. A null reply stays null.
 */
package com.zenterio.api.getIdentificationStatus

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.Server

import org.json.JSONObject
import java.net.URLEncoder

class GetIdentificationStatusRequest(private val partnerId: String) {

    suspend fun execute(): GetIdentificationStatusResponse? {
        val resultServer = getIdentificationStatusRequest() ?: return null
        //通信できたときの処理
        return resultServer.getResponse()
    }

    private suspend fun getIdentificationStatusRequest(): JSONObject? {
        //サーバーにリクエストを送る
        return HttpRequest().requestTitaniaServer(getUrl())
    }

    private fun getUrl(): String {
        // Form encoding keeps the id inside one parameter, e.g. "a&b" becomes "a%26b".
        return Server.current().board + "/identificationPapers/approvedIdentificationUser?user_id=" +
                URLEncoder.encode(partnerId, "UTF-8")
    }
}
