/*
 * Posts a board message through SendBoardMessageRequest and maps every outcome onto a LoadResult,
 * but refuses to post while the last post time stored in PrefManager is under five minutes old;
 * that stored time is the state shared across calls.
 */
package com.zenterio.api.sendBoardMessage

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.BoardMessagePostInfo
import com.zenterio.repository.model.SendBoardMessage
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.PrefManager
import java.util.Calendar
import java.util.Date

class SendBoardMessageHelper : SendBoardMessage {

    /* メッセージを送信する */
    override suspend fun getResult(command: BoardMessagePostInfo): LoadResult<BoardMessagePostInfo> {
        try {
            if (isContinuePost()) {
                return LoadResult.FAILED(ResultFailedType.SEND_BOARD_MESSAGE_FAILURE_TIME_LIMIT)
            }
            // Null from execute means no JSON reply came back, and only code 0 counts as success.
            val result = SendBoardMessageRequest(command.message).execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if (result.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            return LoadResult.SUCCESS(command)
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.SEND_BOARD_MESSAGE_FAILURE)
        }
    }

    /* 書き込み制限が終了してるかをチェックする */
    private fun isContinuePost() : Boolean {
        if (PrefManager.boardMessageLastPostTime.isEmpty()) return false

        val calendar = Calendar.getInstance()
        val lastSendDate = DateFormatUtil.parseStringToDate(PrefManager.boardMessageLastPostTime)
        calendar.time = lastSendDate!!
        calendar.add(Calendar.MINUTE, 5)
        // For example, a last post at 12:00 and now 12:03 gives 12:05, which has not passed, so
        // this returns true; at 12:06 the current time is stored and false lets the post go ahead.
        if (calendar.time.before(Date())) {
            PrefManager.saveBoardMessagePostTime(Date())
            return false
        }
        return true
    }
}
