/*
 * Wraps each timeline reaction as either a like row or a contents row, and both kinds take their
 * id from the reaction's action time.
 */
package com.zenterio.timeline.reactionList

import com.zenterio.model.TimelineReaction

sealed class DataItem {
    abstract val id: String

    data class ContentsItem(val timelineReaction: TimelineReaction) : DataItem() {
        override val id: String
            get() = timelineReaction.actionTime
    }

    data class LikeItem(val timelineReaction: TimelineReaction) : DataItem() {
        override val id: String
            get() = timelineReaction.actionTime
    }
}
