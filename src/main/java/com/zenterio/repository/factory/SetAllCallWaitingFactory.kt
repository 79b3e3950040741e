package com.zenterio.repository.factory

import com.zenterio.api.setCallWaiting.all.SetAllCallWaitingHelper
import com.zenterio.repository.model.SetAllCallWaiting

/**
 * Gives Repository the SetAllCallWaiting implementation to call.
 */
object SetAllCallWaitingFactory {
    fun create(): SetAllCallWaiting = SetAllCallWaitingHelper()
}
