/*
 * Wraps one success flag for the combined call-waiting result.
 */
package com.zenterio.repository.model

data class AllCallWaitingResult(val isSuccess: Boolean)
