/*
 * Result holding the liked timelines as a read-only List.
 */
package com.zenterio.repository.model

import com.zenterio.model.Timeline

data class GetTimelineMyLikedListResult(
    val myLikedList: List<Timeline>
)
