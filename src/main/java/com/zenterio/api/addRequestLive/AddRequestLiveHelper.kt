/*
 * Asks the server to add a live request for a partner. It reads the stored token on a
 * Default-dispatcher coroutine, builds an AddRequestLiveRequest with the command's id, and turns
 * the reply into a LoadResult.
 */
package com.zenterio.api.addRequestLive

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.repository.model.RequestLive
import com.zenterio.repository.model.RequestLiveResult
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddRequestLiveHelper : RequestLive {

    override suspend fun getResult(command: PartnerInfo): LoadResult<RequestLiveResult> {
        try {
            val request = AddRequestLiveRequest(Parameter.Token(getToken()), Parameter.PartnerId(command.id))
            // A null reply becomes CANNOT_CONNECT. Any parsed reply is returned as SUCCESS, and a
            // nonzero code only shows up as isSuccess false inside it.
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            return LoadResult.SUCCESS(RequestLiveResult(response.isSuccess))
        } catch (e: Exception) {
            // Any Exception from reading the token, sending or parsing becomes CRASH.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private suspend fun getToken(): String {
        return withContext(Dispatchers.Default) {
            PrefManager.getPreferencesString(MyApplication.appContext, "token")
        }
    }
}
