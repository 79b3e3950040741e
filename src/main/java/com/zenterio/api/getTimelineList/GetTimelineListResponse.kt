/*
 * Holds one parsed reply: the server status code and its timelines.
 */
package com.zenterio.api.getTimelineList

import com.zenterio.model.Timeline

data class GetTimelineListResponse(
    val responseCode: Int,
    val timeLineList: ArrayList<Timeline>
)
