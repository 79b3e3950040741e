/*
 * Builds a JSON body from the api name, the stored token, and the given timeline id and review
 * status, sends it through HttpRequest, and parses the reply's code; a null reply makes execute
 * return null.
 */
package com.zenterio.api.updateTimelineStatus

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.UpdateTimelineStatusInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class UpdateTimelineStatusRequest(
        private val updateTimelineStatusInfo: UpdateTimelineStatusInfo
) {
    suspend fun execute(): UpdateTimelineStatusResponse? {
        val json = getTimelineListRequest()
        return json?.let { json.getResponse() }
    }

    private suspend fun getTimelineListRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        // The token is read from preferences again on each call.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "second_apps_update_timeline_status")
            put("token", token)
            put("timeline_id", updateTimelineStatusInfo.timelineId)
            // Sends the value property of reviewStatus, not the object itself.
            put("review_status", updateTimelineStatusInfo.reviewStatus.value)
        }.toString()
    }
}
