package com.zenterio.repository.factory

import com.zenterio.api.addRequestLive.AddRequestLiveHelper
import com.zenterio.repository.model.RequestLive

/**
 * Gives Repository the RequestLive implementation to call.
 */
object RequestLiveFactory {
    fun create(): RequestLive = AddRequestLiveHelper()
}
