/*
 * Holds the server result code and the parsed reactions built by JSONObject.getResponse.
 */
package com.zenterio.api.getTimelineReactionList

import com.zenterio.model.TimelineReaction

data class GetTimelineReactionListResponse(
         val responseCode:Int,
         val reactionList:ArrayList<TimelineReaction>
)
