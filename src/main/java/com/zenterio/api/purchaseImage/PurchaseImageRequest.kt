/*
 * Sends an image purchase as JSON carrying the stored token and the image id, and converts the
 * JSON reply to a PurchaseImageResponse, passing a null reply through as null.
 */
package com.zenterio.api.purchaseImage

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

data class PurchaseImageRequest(val imageFileId: String) {

    // 画像を購入する
    // 引数:画像ファイルid
    // 返り値: 統合応答データ
    suspend fun execute(): PurchaseImageResponse? = purchaseImageRequest()?.getResponse()

    // 画像を購入するリクエストをかける
    // 引数:画像ファイルid
    // 返り値: 統合応答データ
    private suspend fun purchaseImageRequest(): JSONObject? =
        HttpRequest().requestServer(dataJsonString())

    // リクエストのデータをJSON化
    // 引数:画像ファイルid
    // 返り値: JSON化された統合リクエストデータ
    private fun dataJsonString(): String {
        // The token is read at execute time rather than at construction, so each call sends the
        // currently stored value.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject().apply {
            put("api", "view_img")
            put("token", token)
            put("img_id", imageFileId)
        }.toString()
    }
}
