package com.zenterio.repository.factory

import com.zenterio.api.updateUserInfo.UpdateUserInfoHelper
import com.zenterio.repository.model.UpdateUserInfo

/**
 * Gives Repository the UpdateUserInfo implementation to call.
 */
object UpdateUserInfoFactory {
    fun create(): UpdateUserInfo = UpdateUserInfoHelper()
}
