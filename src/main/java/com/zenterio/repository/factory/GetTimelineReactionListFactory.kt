package com.zenterio.repository.factory

import com.zenterio.api.getTimelineReactionList.GetTimelineReactionListHelper
import com.zenterio.repository.model.GetTimelineReactionList

/**
 * Gives Repository the GetTimelineReactionList implementation to call.
 */
object GetTimelineReactionListFactory {
    fun create(): GetTimelineReactionList = GetTimelineReactionListHelper()
}
