@file:JvmName("ChangePasswordResponseKt")

package com.zenterio.api.changePassword

import org.json.JSONObject

// Code 0 means success; codes 20 and 21 mean the old password was wrong.
fun JSONObject.getResponse(): ChangePasswordResponse {
    return ChangePasswordResponse(
        getInt("code") == 0,
        getInt("code") == 20 || getInt("code") == 21
    )
}
