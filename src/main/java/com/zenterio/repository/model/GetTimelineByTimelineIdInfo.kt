/*
 * Input holding the identifier of the timeline entry to look up.
 */
package com.zenterio.repository.model

data class GetTimelineByTimelineIdInfo(
    val timelineId: String
)
