/*
 * Fetches RTM login credentials. It reads the saved token on Dispatchers.Default and sends it
 * through GetRtmLoginAuthRequest. The reply is wrapped in RtmAuthDataInfo, holding either appId
 * and rtmToken or an error type.
 */
package com.zenterio.api.getRtmLoginAuth

import com.zenterio.agora.rtm.RtmManager.LoginExecutor.LoginException
import com.zenterio.agora.rtm.RtmManager.LoginExecutor.RtmAuthDataInfo
import com.zenterio.api.Parameter
import com.zenterio.repository.ResultFailedType
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRtmLoginAuthHelper {
    suspend fun getRtmAuthData(): RtmAuthDataInfo {
        return try {
            val token = getToken()
            GetRtmLoginAuthRequest(Parameter.Token(token)).execute().run {
                when {
                    // A null reply becomes CANNOT_CONNECT, and a reply whose isSuccess is false
                    // becomes SERVER_ERROR.
                    this == null -> RtmAuthDataInfo(errorMessage = ResultFailedType.CANNOT_CONNECT)
                    isSuccess -> RtmAuthDataInfo(appId, rtmToken)
                    else -> RtmAuthDataInfo(errorMessage = ResultFailedType.SERVER_ERROR)
                }
            }
        } catch (e: Exception) {
            // Unlike the cases above, an exception is not returned as data but rethrown as
            // FailedToHandleAPI, so callers must catch it.
            throw LoginException.FailedToHandleAPI
        }
    }

    /**
     * Runs the preference read on Dispatchers.Default.
     */
    private suspend fun getToken() = withContext(Dispatchers.Default) {
        PrefManager.getPreferencesString(MyApplication.appContext, "token")
    }
}
