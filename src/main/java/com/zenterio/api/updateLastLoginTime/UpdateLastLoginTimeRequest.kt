/*
 * Builds a JSON body from the api name and the stored token, sends it through HttpRequest, and
 * parses the reply's code into a response; a null reply makes execute return null.
 */
package com.zenterio.api.updateLastLoginTime

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class UpdateLastLoginTimeRequest {
    suspend fun execute(): UpdateLastLoginTimeResponse? {
        val json = updateLastLoginTimeRequest()
        return json?.let { json.getResponse() }
    }

    private suspend fun updateLastLoginTimeRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        // The token is read from preferences again on each call.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().put("api", "update_login_time")
            .put("token", token)
            .toString()
    }
}
