/*
 * Holds the reply's result code and its parsed timeline list.
 */
package com.zenterio.api.getTimelineListByUserId

import com.zenterio.model.Timeline

data class GetTimelineListByUserIdResponse(val responseCode: Int, val timeLineList: ArrayList<Timeline>)
