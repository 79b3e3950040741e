/*
 * Marks a set of sender ids as read through one request and reduces the outcome to a LoadResult
 * carrying a fixed message on success.
 */
package com.zenterio.api.markReads

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.MarkReads
import com.zenterio.repository.model.MarkReadsInfo
import com.zenterio.repository.model.MarkReadsResult

class MarkReadsHelper : MarkReads {
    override suspend fun getResult(command: MarkReadsInfo): LoadResult<MarkReadsResult> {
        try {
            val response = MarkReadsRequest(command.senderIdList).execute()
            if (response == null) {
                return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }
            // Any code other than 0 is a server failure. A thrown exception, including one from a
            // missing "code" field, falls through to CRASH.
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
            return LoadResult.SUCCESS(MarkReadsResult("成功 "))
        } catch (e: Exception) {
        }
        return LoadResult.FAILED(ResultFailedType.CRASH)
    }
}
