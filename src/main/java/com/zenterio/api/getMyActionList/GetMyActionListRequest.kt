/*
 * Builds the action-list request body from the stored token, sends it with
 * HttpRequest.requestServer, and turns the returned JSON into a GetMyActionListResponse. execute
 * yields null when requestServer returns null, and GetMyActionListHelper reports that as a
 * connection failure.
 */
package com.zenterio.api.getMyActionList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetMyActionListRequest {
    suspend fun execute(): GetMyActionListResponse? {
        return getMyActionList()?.getResponse()
    }

    private suspend fun getMyActionList(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        val token = PrefManager.getPreferencesString(
            MyApplication.appContext, "token"
        )
        val obj = JSONObject()
        obj.put("api", "second_apps_get_timelines_my_action_list")
        obj.put("token", token)

        return obj.toString()
    }
}
