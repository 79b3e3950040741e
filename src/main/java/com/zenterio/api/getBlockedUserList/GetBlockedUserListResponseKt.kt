/*
 * Reads code directly and passes the whole reply object to BlockedUserInfo to build the list.
 */
@file:JvmName("GetBlockedUserListResponseKt")

package com.zenterio.api.getBlockedUserList

import com.zenterio.model.BlockedUserInfo
import org.json.JSONObject

fun JSONObject.getResult(): GetBlockedUserListResponse{

    return GetBlockedUserListResponse(
        responseCode = this.getInt("code"),
        blockedUserList = BlockedUserInfo().jsonToNewInstance(this)
    )
}
