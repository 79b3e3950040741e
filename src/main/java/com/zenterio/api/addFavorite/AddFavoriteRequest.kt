/*
 * Builds a JSON body with api "add_fav", the stored token and the target user id, and posts it
 * through HttpRequest.requestServer. The reply is then parsed into an AddFavoriteResponse.
 */
package com.zenterio.api.addFavorite

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

data class AddFavoriteRequest(val reqUserId: String) {
    suspend fun execute(): AddFavoriteResponse? {
        val responseJson = addFavoriteRequest()
        // A null reply passes through as null, which AddFavoriteHelper reports as CANNOT_CONNECT.
        // If the reply has no integer code, getResponse throws, and the helper reports CRASH.
        return responseJson?.getResponse()
    }

    private suspend fun addFavoriteRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        val token: String = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val jsonObject = JSONObject()

        jsonObject.apply(){
            put("api", "add_fav")
            put("token", token)
            put("req_user_id", reqUserId)
        }

        return jsonObject.toString()
    }
}
