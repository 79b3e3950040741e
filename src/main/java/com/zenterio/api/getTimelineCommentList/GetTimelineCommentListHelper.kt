/*
 * Runs the comment-list request for the command's timelineId and turns its outcome into a
 * LoadResult: a null response means CANNOT_CONNECT, code 0 means SUCCESS carrying the parsed
 * comments, and any other code means SERVER_ERROR.
 */
package com.zenterio.api.getTimelineCommentList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineCommentList
import com.zenterio.repository.model.GetTimelineCommentListInfo
import com.zenterio.repository.model.GetTimelineCommentListResult

class GetTimelineCommentListHelper : GetTimelineCommentList {
    override suspend fun getResult(command: GetTimelineCommentListInfo): LoadResult<GetTimelineCommentListResult> =
        try {
            val response =
                GetTimelineCommentListRequest(command.timelineId).execute()
            if (response == null) {
                LoadResult.FAILED(type = ResultFailedType.CANNOT_CONNECT)
            } else {
                // Only 0 counts as success, so a reply with code 1 and one with code -1 both
                // become SERVER_ERROR.
                when (response.responseCode) {
                    0 -> LoadResult.SUCCESS(
                        content = GetTimelineCommentListResult(
                            timelineCommentList = response.timelineCommentList
                        )
                    )

                    else -> LoadResult.FAILED(type = ResultFailedType.SERVER_ERROR)
                }
            }
        } catch (e: Exception) {
            // Any Exception from building, sending or parsing the request, such as a
            // JSONException, ends here as CRASH.
            LoadResult.FAILED(type = ResultFailedType.CRASH)
        }
}
