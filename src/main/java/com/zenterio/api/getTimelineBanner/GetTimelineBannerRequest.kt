/*
 * Builds a body from the api name and stored token, sends it through HttpRequest, and parses any
 * JSON reply with this package's getResponse extension; a null reply stays null.
 */
package com.zenterio.api.getTimelineBanner

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetTimelineBannerRequest {
    suspend fun execute():GetTimelineBannerResponse? {
        val dataInJson = getTimelineBanner()
        return dataInJson?.getResponse()
    }

    private suspend fun getTimelineBanner():JSONObject?{
        return HttpRequest().requestServer(dataJsonString())
    }
    private fun dataJsonString():String{
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "second_apps_get_timeline_banner")
            put("token", token)
        }.toString()
    }

}
