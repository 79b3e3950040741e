/*
 * Sends an "lst_fvt" request carrying the stored "token" preference through HttpRequest and parses
 * any JSON reply into a FetchFavoriteMeListResponse.
 */
package com.zenterio.api.fetchFavoriteList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

data class FetchFavoriteMeListRequest(
    val userId: String
) {
    suspend fun execute(): FetchFavoriteMeListResponse? {
        // A null reply from requestServer gives null, which the helper reports as CANNOT_CONNECT.
        return fetchFavoriteMeListRequest()?.getFavoriteMeResponse()
    }

    private suspend fun fetchFavoriteMeListRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString() : String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "lst_fvt")
            put("token", token)
        }.toString()
    }
}
