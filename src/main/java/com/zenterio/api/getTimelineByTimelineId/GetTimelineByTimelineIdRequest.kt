/*
 * Builds a body with the api name, stored token and timelineId, and sends it through HttpRequest.
 * It parses any JSON reply with this package's getResponse extension; a null reply returns null,
 * which the helper reports as CANNOT_CONNECT.
 */
package com.zenterio.api.getTimelineByTimelineId

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetTimelineByTimelineIdRequest(val timelineId:String) {
    suspend fun execute(): GetTimelineByTimelineIdResponse? {
        val dataInJson = getTimelineByTimelineIdRequest()
        return dataInJson?.getResponse()
    }

    private suspend fun getTimelineByTimelineIdRequest():JSONObject?{
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString():String{
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "second_apps_get_timeline_by_timeline_id")
            put("token", token)
            put("timeline_id", timelineId)
        }.toString()
    }

}
