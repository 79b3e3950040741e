/*
 * Builds a footprints-list request body from the stored token and the skip offset, sends it
 * through HttpRequest, and unwraps the reply; execute returns null whenever requestServer yields
 * null.
 */
package com.zenterio.api.getFootprintsList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.Api
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetFootPrintListRequest(private val skip: Int) {

    suspend fun execute(): GetFootPrintListResponse? {
        val result = HttpRequest().requestServer(dataJsonString())
        return result?.getResponse()
    }

    /**
     * Builds the footprints body (Api.GET_FOOTPRINTS_LIST), asking for the page that starts at skip.
     */
    private fun dataJsonString(): String {
        // Read on each call, so the request carries whatever token is stored at that moment.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")

        val jsonObject = JSONObject()
        jsonObject.put("api", Api.GET_FOOTPRINTS_LIST)
        jsonObject.put("token", token)
        jsonObject.put("skip", skip)

        return jsonObject.toString()
    }
}
