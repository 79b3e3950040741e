/*
 * Turns the RTM login auth JSON into a GetRtmLoginAuthResponse: code 0 means success, and appId
 * and rtm_channel_token come from "data", defaulting to empty strings.
 */
package com.zenterio.api.getRtmLoginAuth

import org.json.JSONObject

fun JSONObject.getResponse(): GetRtmLoginAuthResponse {
    val dataObject = (if (has("data")) this else null)?.getJSONObject("data")
    val isSuccess = getInt("code") == 0
    return GetRtmLoginAuthResponse(
        isSuccess = isSuccess,
        appId = dataObject?.getString("appId") ?: "",
        rtmToken = dataObject?.getString("rtm_channel_token") ?: ""
    )
}
