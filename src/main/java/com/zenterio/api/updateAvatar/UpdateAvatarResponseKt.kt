/*
 * Treats a code of 0 as success and reads bonus_flag from the optional data object, using 0 when
 * it is absent.
 */
package com.zenterio.api.updateAvatar

import org.json.JSONObject

fun JSONObject.getResponse(): UpdateAvatarResponse {

    val data = if (has("data")) getJSONObject("data") else null

    return UpdateAvatarResponse(
        isSuccess = getInt("code") == 0,
        bonusFlag = if (data != null && data.has("bonus_flag")) data.getInt("bonus_flag") else 0
    )
}
