package com.zenterio.repository.factory

import com.zenterio.api.getTimelineCommentList.GetTimelineCommentListHelper
import com.zenterio.repository.model.GetTimelineCommentList

/**
 * Gives Repository the GetTimelineCommentList implementation to call.
 */
object GetTimelineCommentListFactory {
    fun create(): GetTimelineCommentList = GetTimelineCommentListHelper()
}
