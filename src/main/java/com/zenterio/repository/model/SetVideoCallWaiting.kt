/*
 * Specializes OneShotWithCommand with VideoCallWaitingInfo as its first type argument and
 * SetVideoCallWaitingResult as its second.
 */
package com.zenterio.repository.model

interface SetVideoCallWaiting : OneShotWithCommand<VideoCallWaitingInfo, SetVideoCallWaitingResult>
