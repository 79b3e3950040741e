/*
 * Builds an add_once_opened_content request from the stored token and the purchased file-id set,
 * sends it through HttpRequest, and parses the reply. If the set is null, no request is sent and
 * execute returns null.
 */
package com.zenterio.api.addOnceOpenedContent

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONArray
import org.json.JSONObject

class AddOnceOpenedContentRequest {
    suspend fun execute(): AddOnceOpenedContentResponse? {
        val responseJson = addOnceOpenedContentRequest()
        return responseJson?.getResponse()
    }

    private suspend fun addOnceOpenedContentRequest(): JSONObject? {
        // The elvis return skips the network call when there are no file ids.
        return HttpRequest().requestServer(dataJsonString() ?: return null)
    }

    private fun dataJsonString(): String? {
        val token: String = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val fileIds = PrefManager.getFilePurchasedHashSet() ?: return null

        val jsonArray = JSONArray()
        // Each id becomes one array element. An empty set still sends an empty file_ids array.
        fileIds.forEach { fileId ->
            jsonArray.put(fileId)
        }

        val jsonObject = JSONObject()

        jsonObject.apply(){
            put("api", "add_once_opened_content")
            put("token", token)
            put("file_ids", jsonArray)
        }

        return jsonObject.toString()
    }
}
