/*
 * Builds the get_user_inf JSON payload from the stored token and requested user id, sends it
 * through HttpRequest, and parses a non-null reply into a response; a null reply stays null.
 */
package com.zenterio.api.getMeetPeopleUserInfo

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.PrefManager
import org.json.JSONObject

data class GetMeetPeopleUserInfoRequest(val partnerId: String) {

    suspend fun execute(): GetMeetPeopleUserInfoResponse? {
        return getMeetPeopleUserInfoRequest()?.let { getMeetPeopleUserInfoResponse(it) }
    }

    private suspend fun getMeetPeopleUserInfoRequest(): JSONObject? {
        val requestData = dataJsonString()
        return HttpRequest().requestServer(requestData)
    }

    private fun dataJsonString(): String {
        return JSONObject().apply {
            put("api", "get_user_inf")
            put("token", PrefManager.getToken())
            // The constructor's partnerId is what the server receives as req_user_id.
            put("req_user_id", partnerId)
        }.toString()
    }
}
