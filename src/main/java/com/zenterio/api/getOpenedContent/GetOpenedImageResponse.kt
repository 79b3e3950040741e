/*
 * Parses the opened-image reply into its result code and the list of file ids under "data".
 */
package com.zenterio.api.getOpenedContent

import org.json.JSONObject

data class GetOpenedImageResponse(
    val responseCode: Int,
    val openedImageList: List<String>
)

fun JSONObject.getImageResponse(): GetOpenedImageResponse? {
    /**
     * Data is parsed before the code, so an unreadable array returns null even if the code is
     * nonzero.
     */
    val openedImageList = getOpenedImageFileIdList(responseJson = this) ?: return null
    val code = getInt("code")

    return GetOpenedImageResponse(
        responseCode = code,
        openedImageList = openedImageList
    )
}

fun getOpenedImageFileIdList(responseJson: JSONObject): List<String>? {
    try {
        val openedIdArray = ArrayList<String>()
        // A missing "data" key or a non-object element throws, and then the whole list becomes
        // null. An empty array yields an empty list.
        val arrayData = responseJson.getJSONArray("data")
        for (i in 0 until arrayData.length()) {
            val data = arrayData.getJSONObject(i)
            // entries without a file id are kept as empty strings
            val openedFileId = data.takeIf { it.has("file_id") }?.getString("file_id") ?: ""
            openedIdArray.add(openedFileId)
        }
        return openedIdArray
    }catch (e: Exception) {
        return null
    }
}
