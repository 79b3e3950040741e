/*
 * Reads the integer "code" and hands the whole object to jsonToInstance; a missing code throws
 * JSONException.
 */
@file:JvmName("GetTimelineBannerResponseKt")

package com.zenterio.api.getTimelineBanner

import com.zenterio.model.Banner
import org.json.JSONObject

fun JSONObject.getResponse():GetTimelineBannerResponse {
    return GetTimelineBannerResponse(
        responseCode = getInt("code"),
        timelineBanner = Banner().jsonToInstance(this)
    )
}
