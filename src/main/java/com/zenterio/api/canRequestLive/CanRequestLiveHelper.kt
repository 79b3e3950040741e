/*
 * Asks the server whether a live request can be made to a given partner and wraps the answer in a
 * LoadResult. The stored token is read on the Default dispatcher, and then the request is sent
 * with that token and the partner id. A null response becomes CANNOT_CONNECT, a response whose
 * isSuccess is false becomes SERVER_ERROR, and any exception becomes CRASH.
 */
package com.zenterio.api.canRequestLive

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.CanRequestLiveInfo
import com.zenterio.repository.model.CheckLiveRequestable
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanRequestLiveHelper : CheckLiveRequestable {
    override suspend fun getResult(command: PartnerInfo): LoadResult<CanRequestLiveInfo> {
        return try {
            val token = getToken()
            val response = CanRequestLiveRequest(Parameter.Token(token), Parameter.PartnerId(command.id)).execute()
            try {
                if (response != null) {
                    if (response.isSuccess) {
                        // isSuccess has already been checked, so the success flag stored here is
                        // always true.
                        LoadResult.SUCCESS(
                            CanRequestLiveInfo(response.isSuccess, response.requestable)
                        )
                    } else {
                        LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                    }
                } else {
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }
            } catch (e: Exception) {
                LoadResult.FAILED(ResultFailedType.CRASH)
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    /**
     * Reads the saved token on the Default dispatcher rather than on the caller's thread.
     */
    private suspend fun getToken(): String {
        return withContext(Dispatchers.Default) {
            PrefManager.getPreferencesString(MyApplication.getAppContext(), "token")
        }
    }
}
