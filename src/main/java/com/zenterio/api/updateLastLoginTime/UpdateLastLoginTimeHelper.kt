/*
 * Turns the login-time update call into a LoadResult, mapping each outcome to one result value;
 * any exception while requesting or parsing becomes a CRASH failure instead of propagating.
 */
package com.zenterio.api.updateLastLoginTime

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.UpdateLastLoginTime
import com.zenterio.repository.model.UpdateLastLoginTimeResult

class UpdateLastLoginTimeHelper(): UpdateLastLoginTime {
    override suspend fun getResult(): LoadResult<UpdateLastLoginTimeResult> {
        return try {
            val response = UpdateLastLoginTimeRequest().execute()
            when {
                // A null response means the HTTP layer returned no JSON, reported as
                // CANNOT_CONNECT.
                response == null -> {
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }
                // Only code 0 counts as success; code 1, for example, gives SERVER_ERROR.
                response.responseCode != 0 -> {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
                else -> {
                    LoadResult.SUCCESS(UpdateLastLoginTimeResult(true))
                }
            }
        } catch (e : Exception){
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
