/*
 * Holds the requested voice and video call-waiting flags together.
 */
package com.zenterio.repository.model

data class AllCallWaitingInfo(val isVoiceCallWaiting: Boolean, val isVideoCallWaiting: Boolean)
