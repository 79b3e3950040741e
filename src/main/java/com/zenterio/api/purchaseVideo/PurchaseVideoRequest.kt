/*
 * Sends a video purchase as JSON carrying the stored token and the video id, and converts the JSON
 * reply to a PurchaseVideoResponse, passing a null reply through as null.
 */
package com.zenterio.api.purchaseVideo

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

data class PurchaseVideoRequest(val videoFileId: String) {

    // 動画を購入する
    // 引数:動画ファイルid
    // 返り値: 統合応答データ
    suspend fun execute(): PurchaseVideoResponse? = purchaseVideoRequest()?.getResponse()

    // 動画を購入するリクエストをかける
    // 引数:動画ファイルid
    // 返り値: 統合応答データ
    private suspend fun purchaseVideoRequest(): JSONObject? =
        HttpRequest().requestServer(dataJsonString())

    // リクエストのデータをJSON化
    // 引数:動画ファイルid
    // 返り値: JSON化された統合リクエストデータ
    private fun dataJsonString(): String {
        // The token is read at execute time rather than at construction, so each call sends the
        // currently stored value.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "view_video")
            put("token", token)
            put("video_id", videoFileId)
        }.toString()
    }
}
