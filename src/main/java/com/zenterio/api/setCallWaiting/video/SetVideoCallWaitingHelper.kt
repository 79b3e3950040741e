/*
 * Sets video call waiting alone: it gets the token from UserInfoStore, sends it with the command's
 * flag through SetVideoCallWaitingRequest, and turns the raw JSON reply into a LoadResult.
 */
package com.zenterio.api.setCallWaiting.video

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.SetVideoCallWaiting
import com.zenterio.repository.model.SetVideoCallWaitingResult
import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.userInfoStore.UserInfoStore

class SetVideoCallWaitingHelper: SetVideoCallWaiting {

    override suspend fun getResult(command: VideoCallWaitingInfo): LoadResult<SetVideoCallWaitingResult> {
        return try {
            val token = getToken()
            val request = SetVideoCallWaitingRequest(
                    Parameter.Token(token),
                Parameter.IsWaitingVideoCall(command.isWaiting)
            )
            val response =  request.execute()
            when{
                // A null reply means no connection; otherwise the reply's code decides, with 0
                // giving success and any other value giving SERVER_ERROR.
                response == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                SetVideoCallWaitingResponse.from(response).isSuccess  -> LoadResult.SUCCESS(
                    SetVideoCallWaitingResult(true)
                )
                else -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
        }catch (ex: Exception){
            // Exceptions from the token lookup, from the request or from reading a missing code
            // all end up here as CRASH.
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private suspend fun getToken(): String{
        return UserInfoStore.getToken()
    }

}
