/*
 * Runs the thumbnail-list request for command.userId and turns its outcome into a LoadResult, so
 * callers branch on the result instead of handling exceptions.
 */
package com.zenterio.api.getUserProfileThumbnailList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetUserProfileThumbnailList
import com.zenterio.repository.model.GetUserProfileThumbnailListInfo
import com.zenterio.repository.model.GetUserProfileThumbnailListResult

class GetUserProfileThumbnailListHelper: GetUserProfileThumbnailList{
    override suspend fun getResult(command: GetUserProfileThumbnailListInfo): LoadResult<GetUserProfileThumbnailListResult> {
        try {
            val request = GetUserProfileThumbnailListRequest(command.userId)
            val response = request.execute()
            // A null response means requestServer returned no JSON, which is reported as a
            // connection failure.
            return if (response == null) {
                LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            } else {
                // Only code 0 counts as success; for example, code 1 yields SERVER_ERROR and the
                // parsed list is dropped.
                if (response.responseCode == 0) {
                    LoadResult.SUCCESS(GetUserProfileThumbnailListResult(response.thumbnailList))
                } else {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }

            }
        }catch (e: Exception){
            // This covers errors thrown inside execute, such as JSON parsing failures.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
