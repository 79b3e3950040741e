/*
 * Holds one parsed reply: the server status code and its comments.
 */
package com.zenterio.api.getTimelineCommentList

import com.zenterio.model.TimelineComment

data class GetTimelineCommentListResponse(
    val responseCode: Int,
    val timelineCommentList: List<TimelineComment>
)
