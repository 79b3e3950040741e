/*
 * Turns voice call waiting on by saving a VoiceCallWaitingInfo(true) through Repository.
 */
package com.zenterio.viewmodel

import com.zenterio.repository.model.VoiceCallWaitingInfo
import com.zenterio.repository.repositories.Repository

suspend fun updateVoiceCallWaiting() {
    val isWaiting = VoiceCallWaitingInfo(true)
    Repository.setVoiceCallWaiting(isWaiting)
}
