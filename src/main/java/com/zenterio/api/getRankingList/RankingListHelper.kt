/*
 * Runs a RankingListRequest and turns its outcome into a LoadResult: the ranking list on success,
 * otherwise one of three failure kinds.
 */
package com.zenterio.api.getRankingList

import com.zenterio.model.RankingListInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetRankingList
import com.zenterio.repository.model.RankingListRequestInfo

class RankingListHelper : GetRankingList {
    override suspend fun getResult(command: RankingListRequestInfo): LoadResult<ArrayList<RankingListInfo>> {
        return try {
            val result = RankingListRequest(command).execute()
            when {
                // A null from execute means no usable reply came back, so it is reported as
                // CANNOT_CONNECT.
                result == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                // Only code 0 yields the list; any other code, for example 5, gives SERVER_ERROR.
                result.responseCode != 0 -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                else -> LoadResult.SUCCESS(result.rankingList)
            }
        } catch (e: Exception) {
            // Any exception, such as a missing JSON key during parsing, becomes CRASH instead of
            // propagating to the caller.
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
