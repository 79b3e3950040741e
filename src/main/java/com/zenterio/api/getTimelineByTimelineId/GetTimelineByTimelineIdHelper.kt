/*
 * Fetches one timeline by the id in a GetTimelineByTimelineIdInfo and reports it as a LoadResult.
 * A null reply becomes CANNOT_CONNECT, a nonzero code becomes SERVER_ERROR, and a thrown exception
 * becomes CRASH; code 0 yields the parsed timeline.
 */
package com.zenterio.api.getTimelineByTimelineId

import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineByTimelineId
import com.zenterio.repository.model.GetTimelineByTimelineIdInfo

class GetTimelineByTimelineIdHelper:GetTimelineByTimelineId {

    override suspend fun getResult(command: GetTimelineByTimelineIdInfo): LoadResult<Timeline> {
        return try {
            val request = GetTimelineByTimelineIdRequest(timelineId = command.timelineId)
            val result = request.execute()

            if(result==null) {
                LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }else if(result.responseCode!=0) {
                LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            } else {
                LoadResult.SUCCESS(result.timeline)
            }
        } catch (e: Exception) {
            // A JSONException from reading "code" ends up here too.
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
