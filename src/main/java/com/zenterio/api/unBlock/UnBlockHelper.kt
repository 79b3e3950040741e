/*
 * Sends an unblock request for one user id and maps the outcome to a LoadResult: no reply gives
 * CANNOT_CONNECT, a nonzero code gives SERVER_ERROR, and anything else is success.
 */
package com.zenterio.api.unBlock

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.UnBlock
import com.zenterio.repository.model.UnBlockResult
import com.zenterio.repository.model.UnBlockUserInfo

class UnBlockHelper: UnBlock {
    override suspend fun getResult(command: UnBlockUserInfo): LoadResult<UnBlockResult> {
        try {
            val unBlockRequest = UnBlockRequest(command.userId)
            val response = unBlockRequest.execute()

            return when {
                response == null -> {
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }
                response.responseCode != 0 -> {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
                else -> {
                    LoadResult.SUCCESS(UnBlockResult(true))
                }
            }

        } catch (e: Exception) {
            // any failure is reported as CRASH below
        }

        // Reached only when the request or parsing throws, because every branch of the when
        // returns.
        return LoadResult.FAILED(ResultFailedType.CRASH)
    }

}
