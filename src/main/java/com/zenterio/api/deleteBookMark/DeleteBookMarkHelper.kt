/*
 * Asks the server to delete a bookmark and maps the outcome to a LoadResult; a null response, a
 * nonzero code and any exception each yield a distinct failure type.
 */
package com.zenterio.api.deleteBookMark

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.DeleteBookMark
import com.zenterio.repository.model.DeleteBookMarkPartnerInfo
import com.zenterio.repository.model.DeleteBookMarkResult

class DeleteBookMarkHelper: DeleteBookMark {
    override suspend fun getResult(command: DeleteBookMarkPartnerInfo): LoadResult<DeleteBookMarkResult> {
        try {
            // command.userId is sent as the request's partner id.
            val request = DeleteBookMarkRequest(command.userId)
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            // Only code 0 counts as success.
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.DELETE_BOOK_MARK_FAILURE)

            } else {
                // The message is command.userName followed by a fixed suffix.
                return LoadResult.SUCCESS(DeleteBookMarkResult(command.userName + "さんのお気に入りを解除しました"))
            }

        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
