/*
 * Specializes OneShotWithCommand with VoiceCallWaitingInfo as its first type argument and
 * SetVoiceCallWaitingResult as its second.
 */
package com.zenterio.repository.model

interface SetVoiceCallWaiting : OneShotWithCommand<VoiceCallWaitingInfo, SetVoiceCallWaitingResult>
