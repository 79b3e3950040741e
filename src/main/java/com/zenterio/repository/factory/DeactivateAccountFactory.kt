package com.zenterio.repository.factory

import com.zenterio.api.deactivateAccount.DeactivateAccountHelper
import com.zenterio.repository.model.DeactivateAccount

/**
 * Gives Repository the DeactivateAccount implementation to call.
 */
object DeactivateAccountFactory {
    fun create(): DeactivateAccount = DeactivateAccountHelper()
}
