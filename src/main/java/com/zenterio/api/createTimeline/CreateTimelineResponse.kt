/*
 * Holds the server's integer reply code, where the helper treats 0 as success.
 */
package com.zenterio.api.createTimeline

data class CreateTimelineResponse(
    val responseCode: Int
)
