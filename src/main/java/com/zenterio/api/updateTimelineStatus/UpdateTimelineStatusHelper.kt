/*
 * Sends a timeline status update for the given info and turns the reply into a LoadResult: no
 * reply means CANNOT_CONNECT, a nonzero code SERVER_ERROR, and code 0 success. Exceptions from the
 * request or from parsing become CRASH instead of propagating.
 */
package com.zenterio.api.updateTimelineStatus

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.UpdateTimelineStatus
import com.zenterio.repository.model.UpdateTimelineStatusInfo
import com.zenterio.repository.model.UpdateTimelineStatusResult

class UpdateTimelineStatusHelper(): UpdateTimelineStatus {
    override suspend fun getResult(command: UpdateTimelineStatusInfo): LoadResult<UpdateTimelineStatusResult> {
        return try {
            val response = UpdateTimelineStatusRequest(command).execute()
            when {
                response == null -> {
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }
                response.responseCode != 0 -> {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
                else -> {
                    // Success always carries the same fixed message, whatever review status was
                    // sent.
                    LoadResult.SUCCESS(UpdateTimelineStatusResult("投稿を削除しました"))
                }
            }
        } catch (e : Exception){
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
