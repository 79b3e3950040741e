/*
 * Builds a JSON body from the API name and the stored token, sends it through
 * HttpRequest.requestServer, and parses the reply with the getResponse extension; a null reply
 * passes through as null.
 */
package com.zenterio.api.getTimelineReactionList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class GetTimelineReactionListRequest {
    suspend fun execute(): GetTimelineReactionListResponse? {
        return getTimelineReactionListRequest()?.getResponse()
    }

    //サーバー接続部からのデータ受信
    private suspend fun getTimelineReactionListRequest(): JSONObject? {
        val httpRequest = HttpRequest();
        return  httpRequest.requestServer(dataJsonString())
    }

    private fun dataJsonString():String{
        // The token is read from preferences on every execute call, so a newly stored token
        // applies to the next request.
        val token = PrefManager.getPreferencesString(MyApplication.appContext,"token")
        val dataObject = JSONObject().apply {
            put("api","second_apps_get_timeline_reaction_list")
            put("token", token)
        }
        return  dataObject.toString()
    }
}
