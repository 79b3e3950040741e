/*
 * Fetches timelines for a GetTimelineListInfo and maps the outcome to a LoadResult: a null
 * response to CANNOT_CONNECT, code 0 to SUCCESS, any other code to SERVER_ERROR and any thrown
 * Exception to CRASH.
 */
package com.zenterio.api.getTimelineList

import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineList
import com.zenterio.repository.model.GetTimelineListInfo

class GetTimelineListHelper : GetTimelineList {
    override suspend fun getResult(command: GetTimelineListInfo): LoadResult<ArrayList<Timeline>> =
        try {
            val response =
                GetTimelineListRequest(getTimelineListInfo = command).execute()
            if (response == null) {
                LoadResult.FAILED(type = ResultFailedType.CANNOT_CONNECT)
            } else {
                when (response.responseCode) {
                    // The parsed ArrayList itself becomes the content, with no wrapping result
                    // model.
                    0 -> LoadResult.SUCCESS(
                        content = response.timeLineList
                    )

                    else -> LoadResult.FAILED(type = ResultFailedType.SERVER_ERROR)
                }
            }
        } catch (e: Exception) {
            LoadResult.FAILED(type = ResultFailedType.CRASH)
        }
}
