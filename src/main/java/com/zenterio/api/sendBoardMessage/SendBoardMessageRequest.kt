/*
 * Builds the JSON body for the post_session_board_message call from the stored token and the
 * message, sends it through HttpRequest, and turns the reply into a SendBoardMessageResponse;
 * execute returns null when requestServer gives no JSON.
 */
package com.zenterio.api.sendBoardMessage

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

data class SendBoardMessageRequest(val message: String) {
    /**
     * メッセージを送信する.
     */
    suspend fun execute(): SendBoardMessageResponse? {
        val responseJson = sendBoardMessageRequest() ?: return null
        return responseJson.getResponse()
    }

    /**
     * 情報をリクエストする
     */
    private suspend fun sendBoardMessageRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    /**
     * サーバに送信するデータの生成
     */
    private fun dataJsonString(): String {
        // The token is read from preferences again on each request.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val data = JSONObject()
        data.put("api", "post_session_board_message")
        data.put("token", token)
        data.put("message", message)
        return data.toString()
    }
}
