/*
 * Turns a JSON reply into an UpdateUserInfoResponse. Success means the top-level code equals 0,
 * and bonusFlag is read from data.bonus_flag. bonusFlag stays 0 when either data or that key is
 * absent.
 */
@file:JvmName("UpdateUserInfoResponseKt")

package com.zenterio.api.updateUserInfo

import org.json.JSONObject

fun JSONObject.getResponse(): UpdateUserInfoResponse {
    val data = if (this.has("data")) this else null
    val dataJson = data?.getJSONObject("data")
    // org.json's getInt throws if code is missing or not numeric.
    val code = this.getInt("code")
    val isSuccess = if (code == 0) true else false

    var bonusFlag = 0
    dataJson?.let { dj ->
        val bonus_flag = if (dj.has("bonus_flag")) dj else null
        bonus_flag?.let {
            bonusFlag = it.getInt("bonus_flag")
        }
    }

    return UpdateUserInfoResponse(
        isSuccess = isSuccess,
        bonusFlag = bonusFlag
    )
}
