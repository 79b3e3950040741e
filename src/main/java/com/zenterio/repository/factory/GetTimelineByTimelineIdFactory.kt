package com.zenterio.repository.factory

import com.zenterio.api.getTimelineByTimelineId.GetTimelineByTimelineIdHelper
import com.zenterio.repository.model.GetTimelineByTimelineId

/**
 * Gives Repository the GetTimelineByTimelineId implementation to call.
 */
object GetTimelineByTimelineIdFactory {
    fun create(): GetTimelineByTimelineId = GetTimelineByTimelineIdHelper()
}
