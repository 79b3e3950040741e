/*
 * Parsed single-timeline reply; the helper treats responseCode 0 as success.
 */
package com.zenterio.api.getTimelineByTimelineId

import com.zenterio.model.Timeline

data class GetTimelineByTimelineIdResponse(
    val responseCode:Int,
    val timeline:Timeline
)
