/*
 * Builds a JSON body for a voice-call channel request, sends it through HttpRequest.requestServer
 * and parses the JSON reply into a GetVoiceChatChannelResponse. A null server reply stays null,
 * which GetVoiceChatChannelHelper maps to a connection failure.
 */
package com.zenterio.api.getVoiceChatChannel

import com.zenterio.api.Parameter
import com.zenterio.call.OneToOneCallManager
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class GetVoiceChatChannelRequest(val partnerId: Parameter.PartnerId) {

    suspend fun execute(): GetVoiceChatChannelResponse? {
        return getVoiceChatChatChannelRequest()?.getVoiceChatChannelResponse()
    }

    private suspend fun getVoiceChatChatChannelRequest(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString())
    }
    private fun dataJsonString(): String {
        // The stored token is read on each call, so a token saved after this object is built is
        // still sent.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return JSONObject()
        .apply {
            put("api", "send_voice_call_voip_for_second")
            put("token", token)
            // channel_type is fixed to the voice call type, so this request never asks for another
            // channel type.
            put("channel_type", OneToOneCallManager.CallType.VOICE.type)
            put("partner_id", partnerId.id)
        }.toString()
    }
}
