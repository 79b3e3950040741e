package com.zenterio.repository.factory

import com.zenterio.api.canRequestLive.CanRequestLiveHelper
import com.zenterio.repository.model.CheckLiveRequestable

/**
 * Gives Repository the CheckLiveRequestable implementation to call.
 */
object CheckLiveRequestableFactory {
    fun create(): CheckLiveRequestable = CanRequestLiveHelper()
}
