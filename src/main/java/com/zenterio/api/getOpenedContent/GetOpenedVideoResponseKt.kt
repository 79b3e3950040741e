/*
 * Turns a server JSON reply into its code plus the file ids under its data array. getVideoResponse
 * builds the result only when getOpenedVideoFileIdList manages to parse the list; otherwise it
 * returns null.
 */
@file:JvmName("GetOpenedVideoResponseKt")

package com.zenterio.api.getOpenedContent

import org.json.JSONObject

fun JSONObject.getVideoResponse(): GetOpenedVideoResponse? {
    return getOpenedVideoFileIdList(this)?.let { openedImageList ->
        GetOpenedVideoResponse(
            getInt("code"),
            openedImageList
        )
    }
}

fun getOpenedVideoFileIdList(responseJson: JSONObject): List<String>? {
    return try {
        mutableListOf<String>().apply {
            responseJson.getJSONArray("data").run {
                for (index in 0 until this.length()) {
                    // An element without file_id adds an empty string, so three elements with the
                    // middle id missing give [a, "", c].
                    this.getJSONObject(index).takeIf { it.has("file_id") }
                        ?.getString("file_id").let { add(it ?: "") }
                }
            }
        }
    } catch (exception: Exception) {
        // A missing data array or a non-object element lands here and makes the whole list null.
        null
    }
}
