package com.zenterio.repository.factory

import com.zenterio.api.createTimeline.CreateTimelineHelper
import com.zenterio.repository.model.CreateTimeline

/**
 * Gives Repository the CreateTimeline implementation to call.
 */
object CreateTimelineFactory {
    fun create(): CreateTimeline = CreateTimelineHelper()
}
