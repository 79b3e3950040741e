/*
 * Input for the timeline list fetch, whose only field, lastPostTime, may be null.
 */
package com.zenterio.repository.model

data class GetTimelineListInfo(
    val lastPostTime: String?,
)
