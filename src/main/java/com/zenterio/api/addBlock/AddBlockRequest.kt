/*
 * Builds the add_blk JSON body from the partner id and the stored token, posts it through
 * HttpRequest, and parses the reply into an AddBlockResponse.
 */
package com.zenterio.api.addBlock

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class AddBlockRequest(private val partnerUserId: String) {
    /**
     * A null from requestServer short-circuits to null, which AddBlockHelper reports as
     * CANNOT_CONNECT.
     */
    suspend fun execute(): AddBlockResponse? = addBlockRequest()?.getResponse()

    /** サーバーに通報orブロックを登録
     *
     */
    private suspend fun addBlockRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }

    /** データをJson形式にして返却
     *
     */
    private fun dataJsonString(): String {
        val myToken =
            PrefManager.getPreferencesString(MyApplication.appContext, "token")

        return JSONObject().apply {
            this.put("api", "add_blk")
            this.put("req_user_id", partnerUserId)
            this.put("token", myToken)
        }.toString()
    }

}
