/*
 * Parses a conversation-list reply into its status code and the list that MessageListInfo builds
 * from the whole JSON object.
 */
package com.zenterio.api.getMessageList

import com.zenterio.model.MessageListInfo
import org.json.JSONObject

data class MessageListResponse(
    val responseCode: Int,
    val messageList: ArrayList<MessageListInfo>
)

/**
 * The code key must be present, or getInt throws.
 */
fun messageListResponse(json: JSONObject): MessageListResponse{
    return MessageListResponse(
        responseCode = json.getInt("code"),
        messageList = getMessageList(json),
    )
}

private fun getMessageList(json: JSONObject): ArrayList<MessageListInfo> {
    return MessageListInfo().jsonToNewInstance(json)
}
