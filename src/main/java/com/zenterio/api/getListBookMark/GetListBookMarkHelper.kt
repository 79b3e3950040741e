/*
 * Fetches the bookmark list and maps the outcome to a LoadResult. A null response gives
 * CANNOT_CONNECT, a nonzero code gives SERVER_ERROR and an exception gives CRASH. Otherwise the
 * parsed list is returned as SUCCESS. The command argument is never read, so every call asks with
 * skip 0 and take 72.
 */
package com.zenterio.api.getListBookMark

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetListBookMark
import com.zenterio.repository.model.GetListBookMarkInfo
import com.zenterio.repository.model.GetListBookMarkResult

class GetListBookMarkHelper :GetListBookMark{
    override suspend fun getResult(command: GetListBookMarkInfo): LoadResult<GetListBookMarkResult> {
        try {
            //モデルの作成
            val getListBookMarkRequest = GetListBookMarkRequest(0,72)
            //モデルに沿って通信
            val getListBookMarkResponse = getListBookMarkRequest.execute()
            //通信してない時にNULLがかえる
            if (getListBookMarkResponse == null) {
                return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }
            //サーバーからエラーメッセージが来たとき
            if (getListBookMarkResponse.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
            //成功したときに返す
            return LoadResult.SUCCESS(GetListBookMarkResult(getListBookMarkResponse.bookMarkList))
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
