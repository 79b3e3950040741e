/*
 * Builds the JSON body for the timeline-by-user API, sends it through HttpRequest and parses the
 * reply with this package's getResponse extension; a null reply stays null.
 */
package com.zenterio.api.getTimelineListByUserId

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.GetTimelineListByUserIdInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetTimelineListByUserIdRequest(private val getTimelineListByUserIdInfo: GetTimelineListByUserIdInfo) {
   suspend fun execute(): GetTimelineListByUserIdResponse? {
      // The safe call skips parsing when requestServer gives null, so execute returns null and the
      // helper reports CANNOT_CONNECT.
      return getTimelineListRequest()?.getResponse()
   }

   private suspend fun getTimelineListRequest(): JSONObject? {
      return HttpRequest()
            .requestServer(
                  dataJsonString()
            )
   }

   private fun dataJsonString(): String {
      val token = PrefManager.getPreferencesString(
         MyApplication.appContext, "token"
      )
      return JSONObject().apply {
         put("api", "second_apps_get_timeline_list_by_user_id")
         put("token", token)
         put("poster_user_id", getTimelineListByUserIdInfo.userId)
         // Sends fetchType's value property rather than the object itself.
         put("fetch_type", getTimelineListByUserIdInfo.fetchType.value)
         put("last_post_time", getTimelineListByUserIdInfo.lastPostTime)
      }.toString()
   }
}
