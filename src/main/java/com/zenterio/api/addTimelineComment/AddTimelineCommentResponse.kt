/*
 * Holds the server's numeric result code for an add-timeline-comment call.
 */
package com.zenterio.api.addTimelineComment

data class AddTimelineCommentResponse(val responseCode: Int)
