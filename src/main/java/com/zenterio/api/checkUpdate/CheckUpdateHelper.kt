/*
 * Asks the server whether the app must update and maps the reply to a LoadResult. getResult reads
 * the saved token off the calling thread, runs a CheckUpdateRequest, then passes the parsed
 * response through ordered checks: no reply, failure code, no update, update without an emergency
 * URL, and update with one.
 */
package com.zenterio.api.checkUpdate

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.CheckForceUpdate
import com.zenterio.repository.model.ForceUpdateInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckUpdateHelper: CheckForceUpdate {
    override suspend fun getResult(): LoadResult<ForceUpdateInfo> {
        try {
            val token = getToken()
            val response = CheckUpdateRequest(Parameter.Token(token)).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if(!response.isSuccess) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            if(!response.isUpdateNeeded) return LoadResult.SUCCESS(ForceUpdateInfo(isUpdateNeeded = false))
            // A blank emergency URL still signals an update, just without url, title or message.
            if(response.emergencyUrl.isBlank()) return LoadResult.SUCCESS(ForceUpdateInfo(isUpdateNeeded = true))

            val data = ForceUpdateInfo(
                isUpdateNeeded = true,
                isPlayStore = false,
                url = ForceUpdateInfo.Url (response.emergencyUrl),
                title = ForceUpdateInfo.Title(response.emergencyTitle),
                message = ForceUpdateInfo.Message(response.emergencyMessage)
            )
            return LoadResult.SUCCESS(data)

        } catch (e: Exception) {
            // Any exception, such as a JSON error from parsing, becomes CRASH instead of
            // propagating.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private suspend fun getToken():String {
        return withContext(Dispatchers.Default){
            PrefManager.getPreferencesString(MyApplication.getAppContext(), "token")
        }
    }
}
