/*
 * Builds the add_bookmark JSON body with the stored token and partner id, posts it through
 * HttpRequest, and parses the reply into an AddBookMarkResponse, or null when requestServer
 * returns null.
 */
package com.zenterio.api.addBookMark

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class AddBookMarkRequest(private val partnerId: String) {
    suspend fun execute(): AddBookMarkResponse? = addBookMarkRequest()?.getResponse()

    /** サーバーにお気に入り情報を登録
     *
     */
    private suspend fun addBookMarkRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    /** データをJson形式にして返却
     *
     */
    private fun dataJsonString(): String {
        // Read from preferences on each call; the request keeps no token field.
        val myToken =
            PrefManager.getPreferencesString(MyApplication.appContext, "token")


        return JSONObject().apply {
            this.put("api", "add_bookmark")
            this.put("token", myToken)
            this.put("partner_id", partnerId)
        }.toString()
    }
}
