/*
 * Holds the reply's result code and parsed liked timelines.
 */
package com.zenterio.api.getTimelineMyLikedList

import com.zenterio.model.Timeline

data class GetTimelineMyLikedListResponse (val responseCode: Int, val timeLineList: ArrayList<Timeline>)
