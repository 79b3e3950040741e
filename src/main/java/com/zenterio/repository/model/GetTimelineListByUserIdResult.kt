/*
 * Wraps the timelines returned by the per-user timeline fetch as an ArrayList.
 */
package com.zenterio.repository.model

import com.zenterio.model.Timeline

data class GetTimelineListByUserIdResult(
    val timelineList: ArrayList<Timeline>
)
