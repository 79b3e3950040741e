package com.zenterio.api.getStickers

import org.json.JSONObject

fun JSONObject.getResponse(): GetStickersResponse? {
    // A nonzero code returns null, so responseCode below is always 0.
    if (getInt("code") != 0) {
        return null
    }

    val jsonObject = getJSONObject("data")

    return GetStickersResponse(
        responseCode = getInt("code"),
        categoryId = jsonObject.getString("cat_id"),
        data = jsonObject.getString("zip_file"),
        order = "{\"order\":${jsonObject.getString("order")}}",
        categoryName = jsonObject.getString("category_name")
    )
}
