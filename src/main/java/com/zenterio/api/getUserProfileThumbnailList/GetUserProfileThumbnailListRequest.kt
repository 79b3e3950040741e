/*
 * Sends one JSON request for a target user's profile thumbnails and parses the reply. execute
 * builds the body and passes it to HttpRequest.requestServer. A non-null JSON result becomes a
 * response object; otherwise execute returns null.
 */
package com.zenterio.api.getUserProfileThumbnailList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetUserProfileThumbnailListRequest(private val userId: String){
    suspend fun execute(): GetUserProfileThumbnailListResponse? {
        val responseJson = getUserProfileThumbnailListRequest()
        // A null JSON result becomes null here, which the helper reports as CANNOT_CONNECT.
        return responseJson?.getResponse()
    }

    private suspend fun getUserProfileThumbnailListRequest(): JSONObject? {
        val request = HttpRequest()
        val dataJsonString: String = dataJsonString()
        return request.requestServer(dataJsonString)
    }

    private fun dataJsonString(): String {
        return JSONObject()
            .apply {
                // The token is read from preferences on each call, so every request carries the
                // currently saved value.
                val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
                put("api", "second_apps_target_user_list_thumbnail")
                put("token", token)
                put("target_user_id", userId)
            }
            .toString()
    }
}
