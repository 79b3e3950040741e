/*
 * Wraps each TimelineComment as either a top-level comment row or a reply row, both exposing the
 * comment's commentId as id.
 */
package com.zenterio.timeline.timelineOwner.comment

import com.zenterio.model.TimelineComment

sealed class DataItem{
    abstract val id: String
    data class TimelineCommentItem(val timelineComment: TimelineComment): DataItem(){
        override val id: String = timelineComment.commentId
    }
    data class TimelineReplyItem(val timelineComment: TimelineComment): DataItem(){
        override val id: String = timelineComment.commentId
    }
}
