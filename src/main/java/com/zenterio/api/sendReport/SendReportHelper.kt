/*
 * Sends a report against command.userId and maps the outcome onto a LoadResult: a null reply gives
 * CANNOT_CONNECT, a nonzero code gives SERVER_ERROR, any exception gives CRASH, and code 0 gives a
 * success carrying a message built from command.userName.
 */
package com.zenterio.api.sendReport

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.SendReport
import com.zenterio.repository.model.SendReportInfo
import com.zenterio.repository.model.SendReportResult

class SendReportHelper : SendReport {

    /* 通報を送信する */
    override suspend fun getResult(command: SendReportInfo): LoadResult<SendReportResult> {
        try {
            val result = SendReportRequest(command.userId).execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if (result.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            return LoadResult.SUCCESS(SendReportResult(command.userName + "さんを通報しました"))
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
