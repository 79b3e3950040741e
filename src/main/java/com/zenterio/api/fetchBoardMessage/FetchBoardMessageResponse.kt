/*
 * Parses a server reply into a response code plus a list of BoardMessage, one per element of the
 * "data" array, kept in array order; an empty array gives an empty list.
 */
package com.zenterio.api.fetchBoardMessage

import com.zenterio.repository.model.BoardMessage
import org.json.JSONObject

data class FetchBoardMessageResponse(
    val responseCode: Int,
    val boardMessageList: List<BoardMessage>
)

/**
 * Reads "code" and the list eagerly, and org.json getters throw JSONException when a key is
 * missing or has the wrong type, so the whole parse fails rather than falling back to defaults.
 */
fun JSONObject.fetchBoardMessageResponse(): FetchBoardMessageResponse {
    return FetchBoardMessageResponse(
        responseCode = getInt("code"),
        boardMessageList = getBoardMessageList(this)
    )
}

private fun getBoardMessageList(jsonObject: JSONObject) : List<BoardMessage> {
    val list = arrayListOf<BoardMessage>()
    val jsonArray = jsonObject.getJSONArray("data")
    (0 until jsonArray.length()).forEach {
        val data = jsonArray.getJSONObject(it)

        // Every field is required here; ava_id maps to avatarId and the two waiting flags gain an
        // is prefix.
        val userId =  data.getString("user_id")
        val userName =  data.getString("user_name")
        val age =  data.getInt("age")
        val region =  data.getLong("region")
        val avaId =  data.getString("ava_id")
        val videoCallWaiting =  data.getBoolean("video_call_waiting")
        val voiceCallWaiting =  data.getBoolean("voice_call_waiting")
        val message =  data.getString("message")
        val created =  data.getString("created")
        list.add(BoardMessage(
            userId = userId,
            userName = userName,
            age = age,
            region = region,
            avatarId = avaId,
            isVideoCallWaiting = videoCallWaiting,
            isVoiceCallWaiting = voiceCallWaiting,
            message = message,
            created = created
        ))
    }
    return list
}
