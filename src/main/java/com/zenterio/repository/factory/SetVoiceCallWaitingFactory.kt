package com.zenterio.repository.factory

import com.zenterio.api.setCallWaiting.voice.SetVoiceCallWaitingHelper
import com.zenterio.repository.model.SetVoiceCallWaiting

/**
 * Gives Repository the SetVoiceCallWaiting implementation to call.
 */
object SetVoiceCallWaitingFactory {
    fun create(): SetVoiceCallWaiting = SetVoiceCallWaitingHelper()
}
