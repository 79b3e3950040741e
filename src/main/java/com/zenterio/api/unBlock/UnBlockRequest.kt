/*
 * Builds an rmv_blk JSON body from the stored token and the target user id, sends it through
 * HttpRequest and parses the JSON reply into an UnBlockResponse. It returns null when no JSON
 * comes back.
 */
package com.zenterio.api.unBlock

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class UnBlockRequest(private val removeBlockUserId: String) {
    suspend fun execute(): UnBlockResponse? {
        return unBlockRequest()?.getResponse()
    }

    private suspend fun unBlockRequest() :JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    private fun dataJsonString(): String {
        val prefToken = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply{
            put("api", "rmv_blk")
            put("token", prefToken)
            put("blk_user_id", removeBlockUserId)
        }.toString()
    }
}
