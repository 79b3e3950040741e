/*
 * Builds a body with only the API name and the stored token, sends it, and parses any reply with
 * this package's getResponse; no reply yields null.
 */
package com.zenterio.api.getTimelineMyLikedList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetTimelineMyLikedListRequest{
   suspend fun execute(): GetTimelineMyLikedListResponse? {
      return getTimelineMyLikedListRequest()?.getResponse()
   }

   private suspend fun getTimelineMyLikedListRequest(): JSONObject? {
      return HttpRequest()
            .requestServer(
                  dataJsonString()
            )
   }

   private fun dataJsonString(): String {
      // Read from preferences on every call, so the latest stored token is sent.
      val token = PrefManager.getPreferencesString(
         MyApplication.appContext, "token"
      )
      return JSONObject().apply {
         put("api", "second_apps_timeline_get_my_liked_list")
         put("token", token)
      }.toString()
   }
}
