/*
 * Builds the delete_gallery_item request body from the stored token, the stored user id and the
 * given file id, sends it through HttpRequest and parses the reply into a DeleteGalleryResponse,
 * or returns null when no JSON comes back.
 */
package com.zenterio.api.deleteGallery

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class DeleteGalleryRequest(val fileId: String){
    suspend fun execute(): DeleteGalleryResponse? {
        val result = deleteGalleryRequest()
        return result?.let { it.getResponse() }
    }

    private suspend fun deleteGalleryRequest(): JSONObject? {
        val body = dataJsonString()

        return HttpRequest().requestServer(body)
    }

    private fun dataJsonString(): String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext,"token")
        // The stored user id is sent as purchaser_id.
        val userId = PrefManager.getPreferencesString(MyApplication.appContext, "user_id")

        val data = JSONObject()
        data.put("api", "delete_gallery_item")
        data.put("token", token)
        data.put("file_id", fileId)
        data.put("purchaser_id", userId)

        return data.toString()
    }
}
