/*
 * Wraps the token and reason in a JSON body for the de_act call, posts it through HttpRequest and
 * parses the reply. A null reply stays null so the helper can report CANNOT_CONNECT.
 */
package com.zenterio.api.deactivateAccount

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

internal data class DeactivateAccountRequest(
    val token: Parameter.Token,
    val reason: Parameter.DeactivateReason,
) {

    suspend fun execute(): DeactivateAccountResponse? = deactivateAccount()?.getResponse()

    private suspend fun deactivateAccount(): JSONObject? {
        val httpRequest = HttpRequest()
        return httpRequest.requestServer(dataJson())
    }

    private fun dataJson(): String {
        val data = JSONObject()

        data.put("api", "de_act")
        data.put("token", token.value)
        data.put("cmt", reason.value)
        return data.toString()
    }
}
