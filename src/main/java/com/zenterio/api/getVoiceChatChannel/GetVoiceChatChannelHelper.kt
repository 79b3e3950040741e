/*
 * Asks the server for a voice channel for a one-to-one call with the given partner and turns the
 * reply into a LoadResult. A null reply from the request becomes CANNOT_CONNECT. The two
 * call-state flags are checked before the general code check, so code 84 or 85 yields its own
 * failure type rather than SERVER_ERROR.
 */
package com.zenterio.api.getVoiceChatChannel

import com.zenterio.api.Parameter
import com.zenterio.model.ChannelInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.InitCallInfo
import com.zenterio.repository.model.InitCallInfoResult
import com.zenterio.repository.model.InitOneToOneCall

class GetVoiceChatChannelHelper: InitOneToOneCall {
    override suspend fun getResult(command: InitCallInfo): LoadResult<InitCallInfoResult> {
        return try {
            val request = GetVoiceChatChannelRequest(Parameter.PartnerId(command.partnerId))
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if (response.isUnPermittedVoiceCall) return LoadResult.FAILED(ResultFailedType.VOICE_CALL_SETTING_IS_UN_PERMITTED)
            if (response.isDuringTheCall) return LoadResult.FAILED(ResultFailedType.DURING_VOICE_CALL)
            if (response.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)

            // A successful reply without channel_info still succeeds, carrying a default
            // ChannelInfo.
            val info = response.channelInfo ?: ChannelInfo()
            return LoadResult.SUCCESS(InitCallInfoResult(info))
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
