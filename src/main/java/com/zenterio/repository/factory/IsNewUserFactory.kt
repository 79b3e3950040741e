package com.zenterio.repository.factory

import com.zenterio.userInfoStore.UserInfoStore
import com.zenterio.repository.model.IsNewUser

/**
 * Gives Repository the IsNewUser implementation to call.
 */
object IsNewUserFactory {
    fun create(): IsNewUser = UserInfoStore.CheckNewUser
}
