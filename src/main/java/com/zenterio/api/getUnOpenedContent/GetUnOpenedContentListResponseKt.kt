/*
 * Parses the unopened-content reply. The "code" field and each element of the "data" array are
 * turned into a list tagged as unopened content.
 */
@file:JvmName("GetUnOpenedContentListResponseKt")

package com.zenterio.api.getUnOpenedContent

import com.zenterio.gallery.GalleryType
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.repository.model.GalleryWithUserInfoList
import org.json.JSONObject

fun JSONObject.getResponse(): GetUnOpenedContentListResponse {
    return GetUnOpenedContentListResponse(
        getInt("code"),
        GalleryWithUserInfoList(
            getUnOpenedContentInfoList(this),
            GalleryType.UN_OPENED_CONTENT
        ))
}

/**
 * Any exception while reading the data array or an entry returns an empty list. So one malformed
 * entry, for example one with no "age", discards every entry already collected.
 */
fun getUnOpenedContentInfoList(responseJSON: JSONObject): MutableList<GalleryWithUserInfo> {
    return try {
        val list = mutableListOf<GalleryWithUserInfo>()
        // The array is looked up again for each index. A missing "data" array throws and ends in
        // the catch.
        for (i in 0 until responseJSON.getJSONArray("data").length()) {
            val jsonObject = responseJSON.getJSONArray("data").getJSONObject(i)
            val unOpenedContentJSON = jsonObject.getJSONObject("unopened_content") ?: continue
            val userJSON = jsonObject.getJSONObject("user") ?: continue
            list.add(
                GalleryWithUserInfo(unOpenedContentJSON.getString("file_id"),
                    userJSON.getString("ava_id"),
                    userJSON.getString("user_name"),
                    userJSON.getString("age"),
                    userJSON.getString("user_id"),
                    userJSON.getBoolean("is_blocked"),
                    GalleryType.UN_OPENED_CONTENT
                )
            )
        }
        list
    } catch (e:Exception) {
        mutableListOf()
    }
}
