/*
 * Holds the success flag and requestable flag that CanRequestLiveHelper reads.
 */
package com.zenterio.api.canRequestLive

data class CanRequestLiveResponse(
    val isSuccess: Boolean,
    val requestable: Boolean
)
