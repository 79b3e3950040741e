/*
 * Turns a server reply into a SignupResponse. Success means a top-level code of 0, and every other
 * field is read from an optional nested data object.
 */
package com.zenterio.api.signup

import org.json.JSONObject

fun JSONObject.getResponse(): SignupResponse {
    val data = if (has("data")) getJSONObject("data") else null
    // A missing data object or key gives an empty string, or false for is_peep, so only a missing
    // code or a value of the wrong type throws.
    return SignupResponse(
        getInt("code") == 0,
        email = if (data != null && data.has("email")) data.getString("email") else "",
        password = if (data != null && data.has("pwd")) data.getString("pwd") else "",
        inviteUrl = if (data != null && data.has("invite_url")) data.getString("invite_url") else "",
        token = if (data != null && data.has("token")) data.getString("token") else "",
        userId = if (data != null && data.has("user_id")) data.getString("user_id") else "",
        userName = if (data != null && data.has("user_name")) data.getString("user_name") else "",
        cmCode = if (data != null && data.has("cm_code")) data.getString("cm_code") else "",
        isPeep = if (data != null && data.has("is_peep")) data.getBoolean("is_peep") else false
    )
}
