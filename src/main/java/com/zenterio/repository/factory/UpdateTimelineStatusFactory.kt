package com.zenterio.repository.factory

import com.zenterio.api.updateTimelineStatus.UpdateTimelineStatusHelper
import com.zenterio.repository.model.UpdateTimelineStatus

/**
 * Gives Repository the UpdateTimelineStatus implementation to call.
 */
object UpdateTimelineStatusFactory {
    fun create(): UpdateTimelineStatus = UpdateTimelineStatusHelper()
}
