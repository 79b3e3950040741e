package com.zenterio.repository.factory

import com.zenterio.api.changePassword.ChangePasswordHelper
import com.zenterio.repository.model.ChangePassword

/**
 * Gives Repository the ChangePassword implementation to call.
 */
object ChangePasswordFactory {
    fun create(): ChangePassword = ChangePasswordHelper()
}
