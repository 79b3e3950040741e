/*
 * Fetches the timeline reaction list and maps each outcome onto LoadResult: a null response
 * becomes CANNOT_CONNECT, a nonzero code becomes SERVER_ERROR, and any thrown exception becomes
 * CRASH.
 */
package com.zenterio.api.getTimelineReactionList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineReactionList
import com.zenterio.repository.model.GetTimelineReactionListResult

class GetTimelineReactionListHelper : GetTimelineReactionList {
    override suspend fun getResult(): LoadResult<GetTimelineReactionListResult> {
        return try {
            val model = GetTimelineReactionListRequest().execute()
                    ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            // Only code 0 counts as success; on any other code the parsed reactions are dropped.
            if(model.responseCode != 0){
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
            LoadResult.SUCCESS(GetTimelineReactionListResult(model.reactionList))

        }catch (e: Exception){
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
