/*
 * Requests a video chat channel for a partner and turns the reply into a LoadResult. It reads the
 * stored token, sends the request, parses the JSON with GetVideoChatChannelResponse.from and maps
 * its flags to failure types or a success that holds channel info. A null reply becomes
 * CANNOT_CONNECT before any parsing.
 */
package com.zenterio.api.getVideoChatChannel

import com.zenterio.api.Parameter
import com.zenterio.model.ChannelInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.InitCallInfo
import com.zenterio.repository.model.InitCallInfoResult
import com.zenterio.repository.model.InitOneToOneCall
import com.zenterio.userInfoStore.UserInfoStore
import org.json.JSONObject

class GetVideoChatChannelHelper : InitOneToOneCall {

    override suspend fun getResult(command: InitCallInfo): LoadResult<InitCallInfoResult> {

        return getToken().let { token ->
            val response: JSONObject? = GetVideoChatChannelRequest(
                token = Parameter.Token(token),
                partnerId = Parameter.PartnerId(command.partnerId)
            ).execute()

            response ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            val res = GetVideoChatChannelResponse.from(response)

            // Codes 82 and 85 are also non-zero, so isSuccess is false for them; checking them
            // first keeps them from falling through to SERVER_ERROR. For example, code 85 gives
            // DURING_VIDEO_CALL. If the code is 0 but there is no channel_info, the success result
            // carries a default ChannelInfo().
            return when {
                res.isUnPermittedVideoCall -> LoadResult.FAILED(ResultFailedType.VIDEO_CALL_SETTING_IS_UN_PERMITTED)
                res.isDuringTheCall -> LoadResult.FAILED(ResultFailedType.DURING_VIDEO_CALL)
                res.isSuccess.not() -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                else -> LoadResult.SUCCESS(
                    InitCallInfoResult(
                        channelInfo = res.channelInfo ?: ChannelInfo()
                    )
                )
            }

        }
    }

    private suspend fun getToken() = UserInfoStore.getToken()

}
