package com.zenterio.repository.factory

import com.zenterio.api.getTimelineMyLikedList.GetTimelineMyLikedListHelper
import com.zenterio.repository.model.GetTimelineMyLikedList

/**
 * Gives Repository the GetTimelineMyLikedList implementation to call.
 */
object GetTimelineMyLikedListFactory {
    fun create(): GetTimelineMyLikedList = GetTimelineMyLikedListHelper()
}
