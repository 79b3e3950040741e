/*
 * Builds the body for the rpt call, marking the subject as a user with SubjectType.USER's id and
 * rpt_type 1, and sends it through HttpRequest with the stored token; it returns the parsed
 * response, or null when no JSON comes back.
 */
package com.zenterio.api.sendReport

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

data class SendReportRequest(val userId: String) {
    /**
     * 通報を送信する.
     */
    suspend fun execute(): SendReportResponse? {
        val responseJson = sendReportRequest() ?: return null
        return responseJson.getResponse()
    }

    /**
     * 情報をリクエストする
     */
    private suspend fun sendReportRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    /**
     * サーバに送信するデータの生成
     */
    private fun dataJsonString(): String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val data = JSONObject()
        data.put("api", "rpt")
        data.put("subject_id", userId)
        data.put("rpt_type", 1)
        data.put("subject_type", SubjectType.USER.id)
        data.put("token", token)
        return data.toString()
    }
}
