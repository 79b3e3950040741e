/*
 * Runs the timeline-by-user request and maps its outcome to a LoadResult, checking for no reply
 * first, then a non-zero server code, then wrapping the list.
 */
package com.zenterio.api.getTimelineListByUserId

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineListByUserId
import com.zenterio.repository.model.GetTimelineListByUserIdInfo
import com.zenterio.repository.model.GetTimelineListByUserIdResult

class GetTimelineListByUserIdHelper: GetTimelineListByUserId {
   override suspend fun getResult(command: GetTimelineListByUserIdInfo): LoadResult<GetTimelineListByUserIdResult> {
      return try {
         // A null result means the server call gave back no JSON.
         val timelineList = GetTimelineListByUserIdRequest(command).execute()
         return when {
            timelineList == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            timelineList.responseCode != 0 -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            else -> {
               val result = GetTimelineListByUserIdResult(timelineList.timeLineList)
               LoadResult.SUCCESS(result)
            }
         }
      } catch (e: Exception) {
         // Also catches parse errors thrown by getResponse, such as a missing code key.
         LoadResult.FAILED(ResultFailedType.CRASH)
      }
   }
}
