/*
 * Specializes OneShotWithCommand with AllCallWaitingInfo as its first type argument and
 * AllCallWaitingResult as its second.
 */
package com.zenterio.repository.model

interface SetAllCallWaiting : OneShotWithCommand<AllCallWaitingInfo, AllCallWaitingResult>
