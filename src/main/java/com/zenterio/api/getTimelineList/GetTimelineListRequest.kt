/*
 * Serialises a GetTimelineListInfo into the timeline-list API's JSON body and posts it via
 * HttpRequest.requestServer; execute yields null when no JSON object comes back, otherwise the
 * reply parsed by this package's getResponse.
 */
package com.zenterio.api.getTimelineList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.GetTimelineListInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetTimelineListRequest(private val getTimelineListInfo: GetTimelineListInfo) {
    suspend fun execute(): GetTimelineListResponse? {
        return getTimelineListRequest()?.getResponse()
    }

    private suspend fun getTimelineListRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        val ctx = MyApplication.appContext
        val token = PrefManager.getPreferencesString(ctx, "token")

        val json = JSONObject()
        json.put("api", "second_apps_get_timeline_list")
        json.put("token", token)
        // Only lastPostTime is read from the info object for the body.
        json.put("last_post_time", getTimelineListInfo.lastPostTime)
        return json.toString()
    }
}
