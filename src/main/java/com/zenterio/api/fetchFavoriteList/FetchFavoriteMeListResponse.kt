/*
 * Parses a favorite-list reply into its code and a list of FavoriteUserInfo built from the "data"
 * array, kept in array order.
 */
package com.zenterio.api.fetchFavoriteList

import com.zenterio.repository.model.FavoriteUserInfo
import org.json.JSONObject

data class FetchFavoriteMeListResponse(
    val responseCode: Int,
    val favoriteMeList: List<FavoriteUserInfo>
)

/**
 * Only "code" and "data" are required; if either is missing, JSONException is thrown, and the
 * helper turns it into SERVER_ERROR.
 */
fun JSONObject.getFavoriteMeResponse(): FetchFavoriteMeListResponse {
    val code = this.getInt("code")
    val favoriteList = getFavoriteMeList(this)

    return FetchFavoriteMeListResponse(code, favoriteList)
}

private fun getFavoriteMeList(jsonObject: JSONObject): List<FavoriteUserInfo> {
    val list = ArrayList<FavoriteUserInfo>()
    val jsonArray = jsonObject.getJSONArray("data")
    val length = jsonArray.length()
    for (i in 0 until length) {
        val jsonObject2 = jsonArray.getJSONObject(i)
        // Each per-user key is optional. When a key is absent, strings become empty, age becomes
        // 20, region becomes 13, and both waiting flags become false. A present key of the wrong
        // type still throws.
        val user_id = if (jsonObject2.has("user_id")) jsonObject2.getString("user_id") else ""
        val userName = if (jsonObject2.has("user_name")) jsonObject2.getString("user_name") else ""
        val age = if (jsonObject2.has("age")) jsonObject2.getInt("age") else 20
        val region = if (jsonObject2.has("region")) jsonObject2.getLong("region") else 13
        val avaId = if (jsonObject2.has("ava_id")) jsonObject2.getString("ava_id") else ""
        val abt = if (jsonObject2.has("abt")) jsonObject2.getString("abt") else ""
        val voiceCallWaiting =
            if (jsonObject2.has("voice_call_waiting")) jsonObject2.getBoolean("voice_call_waiting") else false
        val videoCallWaiting =
            if (jsonObject2.has("video_call_waiting")) jsonObject2.getBoolean("video_call_waiting") else false

        // Arguments are positional, with voice waiting passed before video waiting, so reordering
        // either side swaps the two flags.
        val userInfo = FavoriteUserInfo(user_id, userName, age, region, avaId, abt, voiceCallWaiting, videoCallWaiting)
        list.add(userInfo)
    }

    return list
}
