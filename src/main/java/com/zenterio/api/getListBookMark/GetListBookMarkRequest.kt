/*
 * Builds a JSON body naming the list_bookmark api, with the stored token and the skip and take
 * values, and sends it through HttpRequest.requestServer. The reply is then parsed, and a null
 * reply passes through as null so the helper can report no connection.
 */
package com.zenterio.api.getListBookMark

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class GetListBookMarkRequest(private val skip: Int,
                             private val take: Int) {

    suspend fun execute(): GetListBookMarkResponse? {
        val resultServer = getListBookMarkRequest() ?: return null
        //通信できたときの処理
        return resultServer.getResponse()
    }

    private suspend fun getListBookMarkRequest(): JSONObject? {
        //サーバーにリクエストを送る
        return HttpRequest().requestServer(dataJsonString())
    }

    //サーバーに送るデータを作成
    private fun dataJsonString(): String {
        // Read on every call, so a token saved after this request was constructed is still sent.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        //リクエストに必要な情報をJsonObjectにして文字列で返す
        return JSONObject().apply {
            put("api", "list_bookmark")
            put("token", token)
            put("skip", skip)
            put("take", take)
        }.toString()
    }
}
