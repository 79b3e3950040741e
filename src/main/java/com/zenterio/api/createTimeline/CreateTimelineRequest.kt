/*
 * Builds the JSON body for the create-timeline call from the constructor fields and a token read
 * from preferences, posts it through HttpRequest and parses the reply into a
 * CreateTimelineResponse. execute is the only entry point, and a null reply from requestServer is
 * passed back as null.
 */
package com.zenterio.api.createTimeline

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.CreateTimelineType
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

internal class CreateTimelineRequest(
    private val posterComment: String,
    private val imageId: String?,
    private val movieUrl: String?,
    private val type: CreateTimelineType
) {
    suspend fun execute(): CreateTimelineResponse? {
        val timelineRequestJson = createTimelineRequest()
        // getResponse throws if the reply has no integer code, and the helper's catch handles
        // that.
        return timelineRequestJson?.getResponse()
    }

    private suspend fun createTimelineRequest(): JSONObject? {
        val httpRequest = HttpRequest()
        return httpRequest.requestServer(dataJsonStr())
    }

    private fun dataJsonStr(): String {
        val token =
            PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val data = JSONObject()

        data.put("api", "second_apps_create_timeline")
        data.put("token", token)
        data.put("type", type.value)
        data.put("poster_comment", posterComment)
        // org.json drops a key whose value is null, so a null image ID or movie URL is left out of
        // the body.
        data.put("image_id", imageId)
        data.put("movie_url", movieUrl)
        return data.toString()
    }
}
