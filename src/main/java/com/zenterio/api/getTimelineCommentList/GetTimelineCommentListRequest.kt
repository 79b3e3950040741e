/*
 * Builds the JSON body for the comment-list API and sends it through HttpRequest.requestServer;
 * execute returns null when requestServer gives null, otherwise the reply parsed by this package's
 * getResponse.
 */
package com.zenterio.api.getTimelineCommentList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetTimelineCommentListRequest(private val timelineId: String) {
    suspend fun execute(): GetTimelineCommentListResponse? {
        return getTimelineCommentList()?.getResponse()
    }

    private suspend fun getTimelineCommentList(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        val ctx = MyApplication.appContext
        // The token is read from preferences on each call, so every request carries the value
        // saved at that moment.
        val token = PrefManager.getPreferencesString(ctx, "token")

        val json = JSONObject()
        json.put("api", "second_apps_get_timeline_comment_list")
        json.put("token", token)
        json.put("timeline_id", timelineId)
        return json.toString()
    }
}
