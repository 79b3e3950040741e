/*
 * Result wrapper holding the comments returned for one timeline.
 */
package com.zenterio.repository.model

import com.zenterio.model.TimelineComment

data class GetTimelineCommentListResult(
    val timelineCommentList: List<TimelineComment>
)
