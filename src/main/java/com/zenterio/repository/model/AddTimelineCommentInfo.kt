/*
 * Comment text, timeline id, comment type and poster name; parentCommentId may be null.
 */
package com.zenterio.repository.model

data class AddTimelineCommentInfo(
    val commentText: String, val timelineId: String,
    val commentType: TimelineCommentType, val posterUserName: String,
    val parentCommentId: String?
)
