/*
 * Fetches the action list and maps the outcome to a LoadResult. A null response becomes
 * CANNOT_CONNECT, a nonzero code becomes SERVER_ERROR, and any thrown exception becomes CRASH.
 * Otherwise the parsed actions are wrapped in SUCCESS.
 */
package com.zenterio.api.getMyActionList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetMyActionList
import com.zenterio.repository.model.GetMyActionListResult

class GetMyActionListHelper: GetMyActionList {
    override suspend fun getResult(): LoadResult<GetMyActionListResult> {
        try {
            val response = GetMyActionListRequest().execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            if (response.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)

            return LoadResult.SUCCESS(GetMyActionListResult(
                response.actionList
            ))
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
