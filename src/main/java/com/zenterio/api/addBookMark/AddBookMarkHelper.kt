/*
 * Sends a bookmark request for a user and maps the reply to a LoadResult, giving SUCCESS with a
 * confirmation message only for code 0.
 */
package com.zenterio.api.addBookMark

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddBookMark
import com.zenterio.repository.model.AddBookMarkPartnerInfo
import com.zenterio.repository.model.AddBookMarkResult

class AddBookMarkHelper :
    AddBookMark {
    override suspend fun getResult(command: AddBookMarkPartnerInfo): LoadResult<AddBookMarkResult> {
        try {
            val result = AddBookMarkRequest(command.userId).execute()

            if (result == null) return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            // Any nonzero code maps to BOOK_MARK_FAILURE, with no special cases.
            if (result.responseCode != 0) return LoadResult.FAILED(ResultFailedType.BOOK_MARK_FAILURE)

            return LoadResult.SUCCESS(AddBookMarkResult(command.userName + "さんをお気に入り登録しました"))
        } catch (e: Exception) {
            // Also catches JSON parsing errors thrown by getResponse.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
