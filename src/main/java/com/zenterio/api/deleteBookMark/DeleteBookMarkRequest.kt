/*
 * Builds the JSON body for the delete_bookmark call, posts it through HttpRequest and parses the
 * reply; execute is the only public entry point and runs these steps in order.
 */
package com.zenterio.api.deleteBookMark

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class DeleteBookMarkRequest(private val partnerId: String) {
    suspend fun execute(): DeleteBookMarkResponse? {
        val result = deleteBookMarkRequest()
        // A null reply stays null, which DeleteBookMarkHelper reports as CANNOT_CONNECT.
        return result?.let { it.getResponse() }
    }

    private suspend fun deleteBookMarkRequest(): JSONObject? {
        val body = dataJsonString()

        return HttpRequest().requestServer(body)
    }

    private fun dataJsonString(): String {
        // The stored token is read again on every call.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")

        val data = JSONObject()
        data.put("api", "delete_bookmark")
        data.put("token", token)
        data.put("partner_id", partnerId)

        return data.toString()
    }
}
