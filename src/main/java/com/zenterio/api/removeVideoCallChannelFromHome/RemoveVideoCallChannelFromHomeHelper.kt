/*
 * Sends the remove-from-home request with the stored token and the command's channel id, and turns
 * a null reply into a CANNOT_CONNECT failure.
 */
package com.zenterio.api.removeVideoCallChannelFromHome

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.RemoveVideoCallChannelFromHome
import com.zenterio.repository.model.VideoCallChannelInfo
import com.zenterio.userInfoStore.UserInfoStore

class RemoveVideoCallChannelFromHomeHelper : RemoveVideoCallChannelFromHome {
    override suspend fun getResult(command: VideoCallChannelInfo): LoadResult<Boolean> {
        val token = Parameter.Token(UserInfoStore.getToken())
        val channelId = Parameter.ChannelId(command.channelId)

        val response = RemoveVideoCallChannelFromHomeRequest(token, channelId).execute()
            ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

        // A server rejection still yields SUCCESS, carrying false unless code is 0. A reply
        // without an integer code makes parse throw, and nothing here catches it.
        return LoadResult.SUCCESS(RemoveVideoCallChannelFromHomeResponse.parse(response).isSuccess)
    }
}
