package com.zenterio.repository.factory

import com.zenterio.api.getTimelineList.GetTimelineListHelper
import com.zenterio.repository.model.GetTimelineList

/**
 * Gives Repository the GetTimelineList implementation to call.
 */
object GetTimelineListFactory {
    fun create(): GetTimelineList = GetTimelineListHelper()
}
