/*
 * Builds the lst_blk request body with the stored token, posts it to the server, and parses the
 * JSON reply into a blocked-user response, or null when no reply comes back.
 */
package com.zenterio.api.getBlockedUserList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetBlockedUserListRequest {

    suspend fun execute(): GetBlockedUserListResponse? {

        val result =  getBlockedUserListRequest()

        return result?.getResult()
    }

    private suspend fun getBlockedUserListRequest(): JSONObject? {

        val jsonString = this.dataJsonString()

        return HttpRequest().requestServer(jsonString)
    }

    private fun dataJsonString(): String {

        val key = "token"

        // The token is read from preferences on every call, so a newly saved token is used by the
        // next request.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, key)

        val jsonObject = JSONObject()

        jsonObject.put("api", "lst_blk")
        jsonObject.put("token", token)
        // Paging is fixed: every call starts at offset 0 and takes 30.
        jsonObject.put("skip", 0)
        jsonObject.put("take", 30)

        return jsonObject.toString()
    }

}
