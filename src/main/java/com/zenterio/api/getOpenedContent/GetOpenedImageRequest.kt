/*
 * Sends the opened-image request with the stored token via HttpRequest.requestServer and parses
 * the reply with getImageResponse. execute returns null when requestServer does or when the data
 * array can't be read. The caller treats both cases as CANNOT_CONNECT.
 */
package com.zenterio.api.getOpenedContent

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetOpenedImageRequest {
    suspend fun execute(): GetOpenedImageResponse? {
        return getOpenedImage()?.getImageResponse()
    }

    private suspend fun getOpenedImage(): JSONObject? {
        return HttpRequest().requestServer(dataJSONObject())
    }

    private fun dataJSONObject(): String {
        val obj = JSONObject()
        val token = PrefManager.getPreferencesString(
            MyApplication.appContext, "token"
        )

        obj.put("api", "get_opened_image")
        obj.put("token", token)

        return obj.toString()
    }
}
