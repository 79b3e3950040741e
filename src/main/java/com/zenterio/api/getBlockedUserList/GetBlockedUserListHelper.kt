/*
 * Fetches the blocked-user list and turns it into a LoadResult. A null response gives
 * CANNOT_CONNECT, a nonzero code gives SERVER_ERROR, any exception gives CRASH, and otherwise the
 * parsed list is returned.
 */
package com.zenterio.api.getBlockedUserList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetBlockedUserList
import com.zenterio.repository.model.GetBlockedUserListResult

class GetBlockedUserListHelper: GetBlockedUserList {

    override suspend fun getResult(): LoadResult<GetBlockedUserListResult> {

        try {

            val result = GetBlockedUserListRequest().execute()

            result?.let {

                // Only code 0 is checked, so an empty list still counts as success.
                if (result.responseCode != 0) {

                    return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }

                return LoadResult.SUCCESS(GetBlockedUserListResult(result.blockedUserList))
            }

            return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

        } catch (e: Exception){
            return  LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
