/*
 * Fetches footprints starting at the requested skip offset and maps the outcome to a LoadResult. A
 * null response means CANNOT_CONNECT, a nonzero code means SERVER_ERROR, and any thrown exception
 * becomes CRASH.
 */
package com.zenterio.api.getFootprintsList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetFootPrintList
import com.zenterio.repository.model.GetFootPrintListInfo
import com.zenterio.repository.model.GetFootPrintListResult

class GetFootPrintListHelper : GetFootPrintList {
    override suspend fun getResult(command: GetFootPrintListInfo): LoadResult<GetFootPrintListResult> {
        try {
            val httpResponse = GetFootPrintListRequest(command.skip).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            // Only code 0 counts as success, and the parsed list is passed through as it is.
            return if (httpResponse.responseCode == 0) {
                LoadResult.SUCCESS(GetFootPrintListResult(httpResponse.footPrintList))
            } else {
                LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }

    }
}
