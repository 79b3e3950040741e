/*
 * Builds a get_gallery_items request body from the stored token and the image flag. It sends the
 * body through HttpRequest and parses the reply with the gallery getResponse extension. execute
 * returns null only when the server call gives no JSON, and parse errors reach the caller.
 */
package com.zenterio.api.getGallery

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.GetGalleryInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetGalleryRequest(private val getGalleryInfo: GetGalleryInfo) {
    suspend fun execute(): GetGalleryResponse? {
        val responseJson = getGalleryRequest()
        return if (responseJson != null) {
            responseJson.getResponse()
        } else {
            null
        }
    }

    private suspend fun getGalleryRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    fun dataJsonString(): String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val json = JSONObject()
            .apply {
                put("api", "get_gallery_items")
                put("token", token)
                put("is_image", getGalleryInfo.isImage)
                put("take", TAKE)
                // Skip is fixed at 0, so each call asks only for the first TAKE (100) items.
                put("skip", 0)
            }
        return json.toString()
    }

    companion object {
        const val TAKE = 100
    }
}
