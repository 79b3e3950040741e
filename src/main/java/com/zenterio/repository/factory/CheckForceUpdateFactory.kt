package com.zenterio.repository.factory

import com.zenterio.api.checkUpdate.CheckUpdateHelper
import com.zenterio.repository.model.CheckForceUpdate

/**
 * Gives Repository the CheckForceUpdate implementation to call.
 */
object CheckForceUpdateFactory {
    fun create(): CheckForceUpdate = CheckUpdateHelper()
}
