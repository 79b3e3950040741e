package com.zenterio.repository.factory

import com.zenterio.api.setCallWaiting.video.SetVideoCallWaitingHelper
import com.zenterio.repository.model.SetVideoCallWaiting

/**
 * Gives Repository the SetVideoCallWaiting implementation to call.
 */
object SetVideoCallWaitingFactory {
    fun create(): SetVideoCallWaiting = SetVideoCallWaitingHelper()
}
