/*
 * Sends the opened-video request with the stored token via HttpRequest.requestServer and parses
 * the reply with getVideoResponse. It follows the same steps as the image request, differing only
 * in the api name and parser. execute returns null whenever requestServer or getVideoResponse
 * does, which GetOpenedContentHelper reports as CANNOT_CONNECT.
 */
package com.zenterio.api.getOpenedContent

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetOpenedVideoRequest {
    suspend fun execute(): GetOpenedVideoResponse? {
        return getOpenedVideo()?.getVideoResponse()
    }

    private suspend fun getOpenedVideo(): JSONObject? {
        return HttpRequest().requestServer(dataJSONObject())
    }

    private fun dataJSONObject(): String {
        val token = PrefManager.getPreferencesString(
            MyApplication.appContext, "token"
        )
        val obj = JSONObject()
        obj.put("api", "get_opened_video")
        obj.put("token", token)

        return obj.toString()
    }
}
