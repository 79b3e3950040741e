package com.zenterio.api.getStickers

import org.json.JSONObject

fun JSONObject.getResponse(): GetStickersResponse? {
    // A nonzero code returns a response carrying only that code, which the helper reports as
    // SERVER_ERROR.
    if (getInt("code") != 0) {
        return GetStickersResponse(
            responseCode = getInt("code"),
            categoryId = "",
            data = "",
            order = "",
            categoryName = ""
        )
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
