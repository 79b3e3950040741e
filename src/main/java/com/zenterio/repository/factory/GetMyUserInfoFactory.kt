package com.zenterio.repository.factory

import com.zenterio.api.getUserInfo.GetUserInfoHelper
import com.zenterio.repository.model.GetMyUserInfo

/**
 * Gives Repository the GetMyUserInfo implementation to call.
 */
object GetMyUserInfoFactory {
    fun create(): GetMyUserInfo = GetUserInfoHelper()
}
