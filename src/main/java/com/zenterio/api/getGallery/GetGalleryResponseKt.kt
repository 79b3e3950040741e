/*
 * Parses a gallery reply. The status comes from "code" and the entries from
 * data.non_favorite_gallery_list, and each entry is tagged OPENED_CONTENT. Any missing key or
 * mistyped value makes the org.json getters throw, so one bad entry fails the whole parse.
 */
@file:JvmName("GetGalleryResponseKt")

package com.zenterio.api.getGallery

import com.zenterio.gallery.GalleryType
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.repository.model.GalleryWithUserInfoList
import org.json.JSONObject

fun JSONObject.getResponse(): GetGalleryResponse {
    return GetGalleryResponse(getInt("code"),
                              GalleryWithUserInfoList(getGalleryInfoList(this),GalleryType.OPENED_CONTENT))
}

private fun getGalleryInfoList(json: JSONObject): ArrayList<GalleryWithUserInfo> {
    var result = ArrayList<GalleryWithUserInfo>()
    var resultDataJson = json.getJSONObject("data")
    var resultArrayJsonArray = resultDataJson.getJSONArray("non_favorite_gallery_list")
    val size = resultArrayJsonArray.length()
    // With zero entries the loop is skipped and an empty list is returned.
    if (0 < size) {
        for (i in 0..(size - 1)) {
            val jsonResponseGallery = resultArrayJsonArray.getJSONObject(i)
            val openedContentJson = jsonResponseGallery.getJSONObject("opened_content")
            val galleryUserJson = jsonResponseGallery.getJSONObject("gallery_user")
            // Only file_id is taken from opened_content, and the other five fields come from
            // gallery_user. The age and user_id fields are read as strings, and is_blocked is read
            // as a boolean.
            result.add(GalleryWithUserInfo(openedContentJson.getString("file_id"),
                                           galleryUserJson.getString("ava_id"),
                                           galleryUserJson.getString("user_name"),
                                           galleryUserJson.getString("age"),
                                           galleryUserJson.getString("user_id"),
                                           galleryUserJson.getBoolean("is_blocked"),
                                           GalleryType.OPENED_CONTENT))
        }
    }
    return result
}
