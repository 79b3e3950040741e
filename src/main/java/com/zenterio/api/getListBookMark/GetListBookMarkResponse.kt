/*
 * Parses the list_bookmark reply into its code and one BookMarkUserInfo per "data" entry, in array
 * order. Missing fields in an entry fall back to defaults instead of failing. Strings default to
 * empty, the call flags to false, age to 20 and region to 13. The "code" and "data" keys are
 * required, and getInt or getJSONArray throws when either is missing.
 */
package com.zenterio.api.getListBookMark

import com.zenterio.repository.model.BookMarkUserInfo

import org.json.JSONObject

data class GetListBookMarkResponse(
        val responseCode: Int,
        val bookMarkList: ArrayList<BookMarkUserInfo>
)

fun JSONObject.getResponse(): GetListBookMarkResponse {
    return GetListBookMarkResponse(getInt("code"), getBookMarkList(this))
}

private fun getBookMarkList(responseJson: JSONObject): ArrayList<BookMarkUserInfo> {
    val ret = ArrayList<BookMarkUserInfo>()
    val jsonArray = responseJson.getJSONArray("data")
    val size = jsonArray.length()
    val kyodaiRegionId = 13
    val defaultAge = 20
    // An empty data array yields an empty list, which the helper still returns as SUCCESS.
    for (index in 0 until size) {
        val json = jsonArray.getJSONObject(index)
        // has only checks that a key exists, so a present key with a value of the wrong type still
        // throws.
        ret.add(BookMarkUserInfo(
                userId = if (json.has("user_id")) json.getString("user_id") else "",
                userName = if (json.has("user_name")) json.getString("user_name") else "",
                age = if (json.has("age")) json.getInt("age") else defaultAge,
                region = if (json.has("region")) json.getLong("region") else kyodaiRegionId.toLong(),
                avatarId = if (json.has("ava_id")) json.getString("ava_id") else "",
                about = if (json.has("abt")) json.getString("abt") else "",
                isVoiceCallWaiting = if (json.has("voice_call_waiting")) json.getBoolean("voice_call_waiting") else false,
                isVideoCallWaiting = if (json.has("video_call_waiting")) json.getBoolean("video_call_waiting") else false
        ))
    }
    return ret
}
