/*
 * Builds a JSON body holding the api name, the stored "token" preference and a skip of 0. It posts
 * that body through HttpRequest and parses any JSON reply into a FetchBoardMessageResponse.
 */
package com.zenterio.api.fetchBoardMessage

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class FetchBoardMessageRequest {

    suspend fun execute(): FetchBoardMessageResponse? {
        // A null reply short-circuits to null without any parsing.
        return fetchBoardMessageListRequest()?.fetchBoardMessageResponse()
    }

    private suspend fun fetchBoardMessageListRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    fun dataJsonString() : String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "get_session_board_message")
            put("token", token)
            put("skip", 0)
        }.toString()
    }
}
