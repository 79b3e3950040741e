/*
 * Turns a JSON object's "data" array into UserProfileThumbnail entries, one per element and in
 * array order. A type field is matched against the IMAGE and MOVIE enum values, and any missing
 * URL field becomes an empty string. The JvmName annotation sets the Java class name for these
 * top-level functions.
 */
@file:JvmName("GetUserProfileThumbnailListKt")

package com.zenterio.repository.model

import org.json.JSONObject

fun getUserProfileThumbnailListFromJson(jsonObject: JSONObject): ArrayList<UserProfileThumbnail> {
    return try {
        val resultList: ArrayList<UserProfileThumbnail> = arrayListOf()

        // If the "data" key is absent or isn't an array, this throws, and the catch below returns
        // an empty list.
        val data = jsonObject.getJSONArray("data")

        val total = data.length()
        if (total > 0) {
            for (i in 0 until total) {
                val dataJsonObject: JSONObject = data.getJSONObject(i)

                val thumbnailType: String = if (dataJsonObject.has("type")) {
                    dataJsonObject.getString("type") ?: ""
                } else {
                    ""
                }

                val thumbnailUrl: String = if (dataJsonObject.has("thumbnail_url")) {
                    dataJsonObject.getString("thumbnail_url") ?: ""
                } else {
                    ""
                }

                val timelineMovieUrl: String = if (dataJsonObject.has("timeline_movie_url")) {
                    dataJsonObject.getString("timeline_movie_url") ?: ""
                } else {
                    ""
                }

                UserProfileThumbnail(
                    thumbnailType = selectThumbnailType(thumbnailType),
                    thumbnailUrl = thumbnailUrl,
                    movieUrl = timelineMovieUrl,
                ).also {
                    resultList.add(it)
                }
            }
        }

        resultList
    } catch (e: Exception) {
        // A failure on any element drops every entry parsed so far, so callers get all entries or
        // none.
        arrayListOf()
    }
}

private fun selectThumbnailType(
    thumbnailTypeStr: String
): UserProfileThumbnailType? {
    // An empty or unrecognised type string maps to null instead of failing, so such entries are
    // kept without a type.
    return if (thumbnailTypeStr == UserProfileThumbnailType.IMAGE.value) {
        UserProfileThumbnailType.IMAGE
    } else if (thumbnailTypeStr == UserProfileThumbnailType.MOVIE.value) {
        UserProfileThumbnailType.MOVIE
    } else {
        null
    }
}
