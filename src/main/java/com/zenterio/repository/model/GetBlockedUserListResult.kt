/*
 * Holds a read-only List of BlockedUserInfo entries as one value.
 */
package com.zenterio.repository.model

import com.zenterio.model.BlockedUserInfo

data class GetBlockedUserListResult(
    val list: List<BlockedUserInfo>
)
