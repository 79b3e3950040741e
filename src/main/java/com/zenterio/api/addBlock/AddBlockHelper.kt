/*
 * Sends a block request for a user and maps the reply to a LoadResult: a null reply, a nonzero
 * code or any exception becomes FAILED, and code 0 becomes SUCCESS with a message.
 */
package com.zenterio.api.addBlock

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddBlock
import com.zenterio.repository.model.AddBlockInfo
import com.zenterio.repository.model.AddBlockResult

class AddBlockHelper : AddBlock {
    override suspend fun getResult(command: AddBlockInfo): LoadResult<AddBlockResult> {
        try {
            val addBlockResponseCode = AddBlockRequest(command.userId).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            // Checked before the generic nonzero test, so code 60 yields BLOCKED, not
            // SERVER_ERROR.
            if (addBlockResponseCode.responseCode == 60) return LoadResult.FAILED(ResultFailedType.BLOCKED)
            if (addBlockResponseCode.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)

            return LoadResult.SUCCESS(AddBlockResult(selectResultMessage(command)))
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    /**
     * ブロックor通報のメッセージを選択
     */
    private fun selectResultMessage(addBlockInfo: AddBlockInfo): String {
        // isAfterReport selects the report wording; otherwise the block wording is used.
        return if (addBlockInfo.isAfterReport) addBlockInfo.userName + "さんを通報しました"
        else addBlockInfo.userName + "さんをブロックしました"
    }
}
