/*
 * Sealed list-item type whose id is read from the wrapped blocked user's userId, so each row has
 * an id.
 */
package com.zenterio.setting.blockedList

import com.zenterio.model.BlockedUserInfo

sealed class DataItem {
    abstract val id: String

    data class BlockedUserListItem(val blockedUserInfo : BlockedUserInfo) : DataItem() {
        override val id: String
            get() = blockedUserInfo.userId
    }
}
