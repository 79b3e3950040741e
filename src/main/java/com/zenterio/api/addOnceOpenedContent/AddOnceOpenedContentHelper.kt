/*
 * Sends the stored purchased file ids to the server and reports the outcome as a LoadResult. A
 * missing id set or a null reply gives CANNOT_CONNECT, and an exception gives CRASH.
 */
package com.zenterio.api.addOnceOpenedContent

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddOnceOpenedContent
import com.zenterio.repository.model.AddOnceOpenedContentResult

class AddOnceOpenedContentHelper:  AddOnceOpenedContent {
    override suspend fun getResult(): LoadResult<AddOnceOpenedContentResult> {
        return try {
            val res = AddOnceOpenedContentRequest().execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            // Every non-zero code maps to the same SERVER_ERROR, with no special cases.
            if (res.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)

            val result = AddOnceOpenedContentResult(true)
            return LoadResult.SUCCESS(result)
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
