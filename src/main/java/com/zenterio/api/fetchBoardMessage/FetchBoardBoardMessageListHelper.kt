/*
 * Maps the board-message request to a LoadResult: a null response gives CANNOT_CONNECT, a nonzero
 * code gives SERVER_ERROR, and code 0 gives SUCCESS with the parsed list.
 */
package com.zenterio.api.fetchBoardMessage

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.BoardMessage
import com.zenterio.repository.model.GetBoardMessageList

class FetchBoardBoardMessageListHelper : GetBoardMessageList {
    override suspend fun getResult(): LoadResult<List<BoardMessage>> {
        return try {
            FetchBoardMessageRequest().execute()?.let {
                if (it.responseCode != 0) {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                } else {
                    LoadResult.SUCCESS(it.boardMessageList)
                }
            } ?: LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
        } catch (e: Exception) {
            // JSON parse failures, such as a missing "code" or "data" key, also end up here.
            LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
        }
    }
}
