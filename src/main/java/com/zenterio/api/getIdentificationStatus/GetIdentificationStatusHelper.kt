/*
 * Builds a lookup request from the command's user id, runs it and maps the outcome to a
 * LoadResult. A null response becomes CANNOT_CONNECT and a false result flag becomes SERVER_ERROR.
 * Any exception thrown while building, sending or parsing becomes CRASH. Otherwise the
 * check_answer flag is returned as SUCCESS.
 */
package com.zenterio.api.getIdentificationStatus

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetIdentificationStatus
import com.zenterio.repository.model.GetIdentificationStatusPartnerInfo
import com.zenterio.repository.model.GetIdentificationStatusResult

class GetIdentificationStatusHelper : GetIdentificationStatus {
    override suspend fun getResult(command: GetIdentificationStatusPartnerInfo): LoadResult<GetIdentificationStatusResult> {
        try {
            //モデルの作成
            val getIdentificationStatusRequest = GetIdentificationStatusRequest(command.userId)
            //モデルに沿って通信
            val getIdentificationStatusResponse = getIdentificationStatusRequest.execute()
            //通信してない時にNULLがかえる
            if (getIdentificationStatusResponse == null) {
                // Null means HttpRequest returned no JSON; execute passes that null through
                // unchanged.
                return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }
            //サーバーからエラーメッセージが来たとき
            if (!getIdentificationStatusResponse.isResult) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
            //成功したときに返す
            return LoadResult.SUCCESS(GetIdentificationStatusResult(getIdentificationStatusResponse.isCheckAnswer))
        } catch (e: Exception) {
            // A reply missing "result" or "check_answer" throws in getResponse and also ends here.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
