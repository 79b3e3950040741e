/*
 * Result wrapper holding the list of timeline reactions as a read-only List.
 */
package com.zenterio.repository.model

import com.zenterio.model.TimelineReaction

data class GetTimelineReactionListResult(
    val reactionList: List<TimelineReaction>
)
