/*
 * Turns the server's JSON reply into a CheckUpdateResponse, tolerating a missing data object and
 * missing fields inside it.
 */
@file:JvmName("CheckUpdateResponseKt")

package com.zenterio.api.checkUpdate

import org.json.JSONObject

internal fun JSONObject.getResponse(): CheckUpdateResponse{
    val data = if(has("data")) getJSONObject("data") else null
    // code is required: getInt throws if it is absent, and only 0 counts as success.
    val code = getInt("code")

    return CheckUpdateResponse(
        isSuccess = code == 0,
        isUpdateNeeded = data?.takeIf { it.has("is_update_needed") }?.getBoolean("is_update_needed") ?: false,
        emergencyUrl = data?.takeIf { it.has("emergency_url") }?.getString("emergency_url") ?: "",
        emergencyTitle = data?.takeIf { it.has("emergency_title") }?.getString("emergency_title") ?: "",
        emergencyMessage = data?.takeIf { it.has("emergency_message") }?.getString("emergency_message") ?: ""
    )
}
