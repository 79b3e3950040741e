/*
 * Builds a list_conversation payload for 15 conversations from the given time stamp with all three
 * filter flags false, lets the request type switch on at most one flag, and sends it via
 * HttpRequest. A null reply yields null; otherwise the JSON is parsed into a MessageListResponse.
 */
package com.zenterio.api.getMessageList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.MessageListRequestInfo
import com.zenterio.repository.model.MessageListRequestType
import com.zenterio.util.PrefManager
import org.json.JSONObject

class MessageListRequest(private val messageListRequestInfo: MessageListRequestInfo) {

    suspend fun execute(): MessageListResponse? {
        return messageListRequest()?.let {
            messageListResponse(it)
        }
    }

    private suspend fun messageListRequest(): JSONObject? {
        val requestData = this.dataJsonString()
        return HttpRequest().requestServer(requestData)
    }

    fun dataJsonString(): String {
        val dataInner = JSONObject().apply {
            put("api", "list_conversation")
            put("token", PrefManager.getToken())
            put("take", 15)
            put("time_stamp", messageListRequestInfo.timeStamp)
            put("unread_only",false)
            put("conversating_only",false)
            put("bookmark_only",false)
        }
        return selectRequestType(dataInner).toString()
    }

    private fun selectRequestType(jsonObject: JSONObject): JSONObject {
        // ALL leaves every flag false; CONVERSATION sets conversating_only and BOOKMARK sets
        // bookmark_only, each overwriting the false put earlier, while unread_only is never
        // changed.
        when(messageListRequestInfo.requestType){
            MessageListRequestType.ALL -> {}
            MessageListRequestType.CONVERSATION -> jsonObject.put("conversating_only", true)
            MessageListRequestType.BOOKMARK -> jsonObject.put("bookmark_only", true)
        }
        return jsonObject
    }
}
