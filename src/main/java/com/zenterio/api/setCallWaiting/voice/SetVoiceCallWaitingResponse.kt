/*
 * Reads the reply's "code" field into a response; getInt throws when it is missing.
 */
package com.zenterio.api.setCallWaiting.voice

import org.json.JSONObject

class SetVoiceCallWaitingResponse(
    val responseCode: Int
)

fun JSONObject.setVoiceCallWaitingResponse(): SetVoiceCallWaitingResponse {
    return SetVoiceCallWaitingResponse(
        responseCode = this.getInt("code")
    )
}
