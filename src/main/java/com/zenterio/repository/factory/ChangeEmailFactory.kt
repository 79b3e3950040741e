package com.zenterio.repository.factory

import com.zenterio.api.changeEmail.ChangeEmailHelper
import com.zenterio.repository.model.ChangeEmail

/**
 * Gives Repository the ChangeEmail implementation to call.
 */
object ChangeEmailFactory {
    fun create(): ChangeEmail = ChangeEmailHelper()
}
