/*
 * Parsed blocked-list reply: the status code and the listed users.
 */
package com.zenterio.api.getBlockedUserList

import com.zenterio.model.BlockedUserInfo

data class GetBlockedUserListResponse(
    val responseCode: Int,
    val blockedUserList: List<BlockedUserInfo>,
)
