/*
 * Sends a socket error message to the server as a JSON body that also carries the saved login
 * token, and ignores whatever the server returns.
 */
package com.zenterio.api.addSocketErrorLog

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

data class AddSocketErrorLogRequest(val message:String) {

    suspend fun execute() {
       HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val json = JSONObject()
        json.put("api", "add_socket_error_log")
        json.put("token", token)
        json.put("message", message)
        return json.toString()
    }

}
