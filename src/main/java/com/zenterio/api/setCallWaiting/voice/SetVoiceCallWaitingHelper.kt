/*
 * Turns the requested call-waiting flag into a server call through SetVoiceCallWaitingRequest and
 * maps the outcome onto LoadResult. A null response becomes CANNOT_CONNECT, a nonzero code becomes
 * SERVER_ERROR, any thrown exception becomes CRASH, and only code 0 gives SUCCESS.
 */
package com.zenterio.api.setCallWaiting.voice

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.LoadResult.FAILED
import com.zenterio.repository.LoadResult.SUCCESS
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.SetVoiceCallWaiting
import com.zenterio.repository.model.SetVoiceCallWaitingResult
import com.zenterio.repository.model.VoiceCallWaitingInfo

class SetVoiceCallWaitingHelper : SetVoiceCallWaiting {
    override suspend fun getResult(command: VoiceCallWaitingInfo): LoadResult<SetVoiceCallWaitingResult> {
        try {
            val isWaitingVoiceCall = Parameter.IsWaitingVoiceCall(command.isWaiting)

            val setVoiceCallWaitingResponse =
                SetVoiceCallWaitingRequest(isWaitingVoiceCall).execute()

            // execute yields null when the server call returns no JSON object, so that case counts
            // as a connection failure rather than a server error.
            if (setVoiceCallWaitingResponse == null) {
                return FAILED(ResultFailedType.CANNOT_CONNECT)
            }

            if (setVoiceCallWaitingResponse.responseCode != 0) {
                return FAILED(ResultFailedType.SERVER_ERROR)
            }

            // The result only carries true; the new setting is not read back from the response.
            return SUCCESS(SetVoiceCallWaitingResult(true))
        } catch (e: Exception) {
            return FAILED(ResultFailedType.CRASH)
        }
    }
}
