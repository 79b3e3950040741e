package com.zenterio.repository.factory

import com.zenterio.api.getBlockedUserList.GetBlockedUserListHelper
import com.zenterio.repository.model.GetBlockedUserList

/**
 * Gives Repository the GetBlockedUserList implementation to call.
 */
object GetBlockedUserListFactory {
    fun create(): GetBlockedUserList = GetBlockedUserListHelper()
}
