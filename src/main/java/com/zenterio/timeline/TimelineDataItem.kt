/*
 * Models the rows of a timeline list as one sealed type: a header built from a Banner, and text,
 * image and movie entries built from a Timeline. Every case exposes the same four values (id,
 * review status, comment count and like count), so callers can read them without checking the
 * case. The three Timeline cases copy these values from the wrapped Timeline, while the header
 * uses fixed values.
 */
package com.zenterio.timeline

import com.zenterio.model.Banner
import com.zenterio.model.Timeline

sealed class TimelineDataItem {
    abstract val id: String
    abstract val status: Timeline.Status
    abstract val commentCount: Int
    abstract val likeCount: Int

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return this.id == (other as TimelineDataItem).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Nothing is taken from the banner: status is fixed at APPROVED and both counts at zero.
     */
    data class Header(val timelineHeader: Banner) : TimelineDataItem(){
        override val id = ""
        override val status = Timeline.Status.APPROVED
        override val commentCount = 0
        override val likeCount = 0
    }

    data class TimelineItemText(val timeline: Timeline) : TimelineDataItem(){
        /**
         * These values are read once, when the item is built, so later changes to the Timeline's
         * fields do not show here.
         */
        override val id = timeline.timelineId
        override val status = timeline.reviewStatus
        override val commentCount = timeline.commentCount
        override val likeCount = timeline.likeCount
    }

    data class TimelineItemImage(val timeline: Timeline) : TimelineDataItem(){
        override val id = timeline.timelineId
        override val status = timeline.reviewStatus
        override val commentCount = timeline.commentCount
        override val likeCount = timeline.likeCount
    }

    data class TimelineItemMovie(val timeline: Timeline) : TimelineDataItem(){
        override val id = timeline.timelineId
        override val status = timeline.reviewStatus
        override val commentCount = timeline.commentCount
        override val likeCount = timeline.likeCount
    }

}
