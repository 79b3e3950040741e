/*
 * Defines two row kinds: a single owner-post header, and a comment-list block identified by its
 * first comment's id.
 */
package com.zenterio.timeline.timelineOwner

import com.zenterio.model.TimelineCommentList

sealed class DataItem {
    abstract val id: String

    object OwnerPostItem : DataItem() {
        override val id = ""
    }

    data class CommentListItem(val timelineCommentList: TimelineCommentList) : DataItem() {
        override val id = timelineCommentList.commentList[0].commentId
    }
}
