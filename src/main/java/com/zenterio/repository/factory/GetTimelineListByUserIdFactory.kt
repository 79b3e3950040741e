package com.zenterio.repository.factory

import com.zenterio.api.getTimelineListByUserId.GetTimelineListByUserIdHelper
import com.zenterio.repository.model.GetTimelineListByUserId

/**
 * Gives Repository the GetTimelineListByUserId implementation to call.
 */
object GetTimelineListByUserIdFactory {
    fun create(): GetTimelineListByUserId = GetTimelineListByUserIdHelper()
}
