/*
 * Fetches the list of unopened content for the given image flag and converts the request outcome
 * into a LoadResult.
 */
package com.zenterio.api.getUnOpenedContent

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetUnOpenedContentList
import com.zenterio.repository.model.GetUnOpenedContentListInfo
import com.zenterio.repository.model.GetUnOpenedContentListResult

class GetUnOpenedContentListHelper: GetUnOpenedContentList {
    override suspend fun getResult(command: GetUnOpenedContentListInfo): LoadResult<GetUnOpenedContentListResult> {
        try {
            val request = GetUnOpenedContentListRequest(command.isImage)
            // A null response means the server call produced no JSON object, which is reported as
            // a connection failure.
            when(val response = request.execute()){
                null -> return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                else -> {
                    // Any code other than 0, for example 1, counts as a server error, and only 0
                    // returns the parsed list.
                    if(response.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                    return LoadResult.SUCCESS(GetUnOpenedContentListResult(response.unOpenedContentList))
                }
            }
        } catch (e:Exception) {
            // Exceptions from the request or from parsing, such as a missing "code" field, are
            // reported as CRASH.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
