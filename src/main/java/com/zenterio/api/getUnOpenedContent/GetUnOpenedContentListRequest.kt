/*
 * Builds the JSON payload for the unopened-item API, sends it through HttpRequest and parses the
 * reply with the getResponse extension.
 */
package com.zenterio.api.getUnOpenedContent

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetUnOpenedContentListRequest(private val isImage:Boolean) {
    suspend fun execute(): GetUnOpenedContentListResponse? {
        // Returns null when the server call yields no JSON, so callers can tell a missing reply
        // apart from a parsed one.
        return getUnOpenedContentListRequest()?.getResponse()
    }

    private suspend fun getUnOpenedContentListRequest():JSONObject?{
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        // The stored token is read each time the payload is built, at execute time, not when the
        // object is constructed.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().also {
            it.put("api", "get_unopened_item")
            it.put("token", token)
            it.put("is_image", isImage)
        }.toString()
    }
}
