/*
 * Builds the JSON body for the "lst_fav" API call, sends it through HttpRequest and parses any
 * returned JSON into a FetchMyFavoriteListResponse.
 */
package com.zenterio.api.fetchFavoriteList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

data class FetchMyFavoriteListRequest(
    val userId: String
) {
    suspend fun execute(): FetchMyFavoriteListResponse? {
        val jsonObject = fetchMyFavoriteListRequest()
        // A null JSON object skips parsing and returns null, which the helper reports as
        // CANNOT_CONNECT.
        return jsonObject?.getMyFavoriteListResponse()
    }

    private suspend fun fetchMyFavoriteListRequest(): JSONObject? {
        val request = HttpRequest()
        val dataJson = dataJsonString()
        return request.requestServer(dataJson)
    }

    private fun dataJsonString(): String {
        // The token is read through PrefManager on every call rather than stored in the data
        // class.
        val myToken = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val json = JSONObject()
        return json.apply {
            put("api", "lst_fav")
            put("token", myToken)
        }.toString()
    }
}
