/*
 * Builds the list_default_sticker_category JSON body, sends it with HttpRequest.requestServer and
 * parses the reply with getResponse; a null reply yields null, which the helper reports as a
 * connection failure.
 */
package com.zenterio.api.getStickerCategoryList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class GetStickerCategoryListRequest {
    suspend fun execute(): GetStickerListResponse? {
        val json = getStickerListRequest()
        return json?.getResponse()
    }

    private suspend fun getStickerListRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "list_default_sticker_category")
            put("token", token)
            put("language", "jp")
            // Asks for categories from offset 0, at most 100; any past that are not fetched.
            put("skip", 0)
            put("take", 100)
        }.toString()
    }
}
