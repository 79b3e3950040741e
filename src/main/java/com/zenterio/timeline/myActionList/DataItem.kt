/*
 * Wraps each timeline action as a list item keyed by its comment id.
 */
package com.zenterio.timeline.myActionList

import com.zenterio.model.TimelineAction

sealed class DataItem {
    abstract val id: String
    data class ActionItem(val timelineAction: TimelineAction) : DataItem() {
        override val id = timelineAction.commentId
    }
}
