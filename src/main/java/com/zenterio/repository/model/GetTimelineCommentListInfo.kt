/*
 * Request input naming the timeline whose comments should be fetched.
 */
package com.zenterio.repository.model

data class GetTimelineCommentListInfo(
    val timelineId: String,
)
