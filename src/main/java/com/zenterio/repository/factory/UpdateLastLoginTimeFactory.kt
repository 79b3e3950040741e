package com.zenterio.repository.factory

import com.zenterio.api.updateLastLoginTime.UpdateLastLoginTimeHelper
import com.zenterio.repository.model.UpdateLastLoginTime

/**
 * Gives Repository the UpdateLastLoginTime implementation to call.
 */
object UpdateLastLoginTimeFactory {
    fun create(): UpdateLastLoginTime = UpdateLastLoginTimeHelper()
}
