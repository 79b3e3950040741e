/*
 * Turns the category-list JSON into a GetStickerListResponse, copying the code and mapping each
 * element of "data" into a GetStickerCategoryListResult in array order.
 */
package com.zenterio.api.getStickerCategoryList

import com.zenterio.repository.model.GetStickerCategoryListResult

import org.json.JSONObject

fun JSONObject.getResponse(): GetStickerListResponse {
    return GetStickerListResponse(
        responseCode = getInt("code"),
        getStickerResultList = getStickerResultList(this)
    )
}

private fun getStickerResultList(jsonObject: JSONObject): List<GetStickerCategoryListResult> {
    val list = mutableListOf<GetStickerCategoryListResult>()
    // getJSONArray throws if "data" is missing or not an array, even when code is nonzero; the
    // helper reports that as CRASH.
    val jsonArray = jsonObject.getJSONArray("data")
    for (i in 0 until jsonArray.length()) {
        val obj = jsonArray.getJSONObject(i)
        // All five fields are read with getString, which throws on a missing key.
        val result = GetStickerCategoryListResult(
            categoryName = obj.getString("cat_name") ?: "",
            categoryId = obj.getString("cat_id") ?: "",
            version = obj.getString("version") ?: "",
            stkNum = obj.getString("stk_num") ?: "",
            order = obj.getString("order") ?: ""
        )
        list.add(result)
    }
    return list
}
