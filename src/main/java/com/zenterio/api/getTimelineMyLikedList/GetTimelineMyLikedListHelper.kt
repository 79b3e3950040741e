/*
 * Runs the liked-timeline request with no arguments and maps the outcome to a LoadResult: no reply
 * is CANNOT_CONNECT, a non-zero code is SERVER_ERROR, any exception is CRASH.
 */
package com.zenterio.api.getTimelineMyLikedList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineMyLikedList
import com.zenterio.repository.model.GetTimelineMyLikedListResult

class GetTimelineMyLikedListHelper: GetTimelineMyLikedList {
   override suspend fun getResult(): LoadResult<GetTimelineMyLikedListResult> {
      return try {
         val timelineList = GetTimelineMyLikedListRequest().execute()
         return when {
            // Null means no JSON came back from the server call.
            timelineList == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            timelineList.responseCode != 0 -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            else -> {
               val result = GetTimelineMyLikedListResult(timelineList.timeLineList)
               LoadResult.SUCCESS(result)
            }
         }
      } catch (e: Exception) {
         LoadResult.FAILED(ResultFailedType.CRASH)
      }
   }
}
