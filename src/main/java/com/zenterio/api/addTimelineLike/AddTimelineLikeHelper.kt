/*
 * Asks the server to toggle a like on a timeline entry and turns the parsed reply into a
 * LoadResult for the repository. A reply yields SUCCESS only when its code is 0 and it names a
 * known action type. A null reply becomes CANNOT_CONNECT, and any exception thrown while
 * requesting or mapping becomes CRASH.
 */
package com.zenterio.api.addTimelineLike

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddTimeLineLikeResult
import com.zenterio.repository.model.AddTimelineLike
import com.zenterio.repository.model.AddTimelineLikeInfo

class AddTimelineLikeHelper: AddTimelineLike {
    override suspend fun getResult(command: AddTimelineLikeInfo): LoadResult<AddTimeLineLikeResult> {
        return try {
            val response = AddTimelineLikeRequest(command).execute()
            try {
                if (response != null) {
                    // A code of 0 with a missing or unknown action_type still counts as
                    // SERVER_ERROR, because the result needs a non-null action type.
                    if (response.responseCode == 0 && response.actionType != null) {
                        LoadResult.SUCCESS(
                            AddTimeLineLikeResult(
                                response.actionType,
                                response.likeCount
                            )
                        )
                    } else {
                        LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                    }
                } else {
                    // A null reply means requestServer returned no JSON, so nothing was parsed.
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }

            } catch (e: Exception) {
                LoadResult.FAILED(ResultFailedType.CRASH)
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
