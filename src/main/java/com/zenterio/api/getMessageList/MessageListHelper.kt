/*
 * Runs a conversation-list request and maps its outcome to a LoadResult: a null reply becomes
 * CANNOT_CONNECT, a nonzero code SERVER_ERROR, and any exception CRASH, unlike the user-info
 * helper's SERVER_ERROR.
 */
package com.zenterio.api.getMessageList

import com.zenterio.model.MessageListInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetMessageList
import com.zenterio.repository.model.MessageListRequestInfo

class MessageListHelper: GetMessageList {
    override suspend fun getResult(command: MessageListRequestInfo):LoadResult<ArrayList<MessageListInfo>> {
        return try {
            // The command passes its time stamp and request type unchanged into the request
            // payload.
            val requestResponse = MessageListRequest(command).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT) // Http Error
            if (requestResponse.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR) // Api Error
            }
            LoadResult.SUCCESS(requestResponse.messageList)
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH) // Crash
        }
    }
}
