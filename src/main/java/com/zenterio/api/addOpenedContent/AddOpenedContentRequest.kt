/*
 * Builds the add_opened_content JSON body, sends it through HttpRequest and parses the reply with
 * getResponse. execute returns null when requestServer yields no JSON.
 */
package com.zenterio.api.addOpenedContent

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class AddOpenedContentRequest (
        val fileId: String,
        val isImage : Boolean
){
    suspend fun execute(): AddOpenedContentResponse? {
        val responseJson = addOpenedContentRequest()
        return responseJson?.getResponse()
    }

    private suspend fun addOpenedContentRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        // The token is read from preferences on every call, so a token saved after this request is
        // constructed is still sent.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "add_opened_content")
            put("token", token)
            put("file_id", fileId)
            put("is_image", isImage)
        }.toString()
    }
}
