/*
 * Builds the JSON body for the timeline-like call, sends it through HttpRequest and parses the
 * JSON that comes back into an AddTimelineLikeResponse.
 */
package com.zenterio.api.addTimelineLike

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class AddTimelineLikeRequest(
    private val addTimelineLikeInfo: AddTimelineLikeInfo
) {
    suspend fun execute(): AddTimelineLikeResponse? {
        // If the server call yields no JSON, parsing is skipped and null is returned, which the
        // helper reports as CANNOT_CONNECT.
        return addTimelineLikeRequest()?.getResponse()
    }

    private suspend fun addTimelineLikeRequest(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String {
        // The token is read from preferences again on every call, not cached.
        val token = PrefManager.getPreferencesString(MyApplication.getAppContext(), "token")
        val json = JSONObject()
        json.put("api", "second_apps_update_timeline_like")
        json.put("token", token)
        json.put("timeline_id", addTimelineLikeInfo.timelineId)
        return json.toString()
    }
}
