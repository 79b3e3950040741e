/*
 * Maps the reply's code to a flag: 0 gives true, and any other value gives false.
 */
package com.zenterio.api.addRequestLive

import org.json.JSONObject

data class AddRequestLiveResponse(
        val isSuccess: Boolean
)

fun JSONObject.getResponse(): AddRequestLiveResponse{
    return AddRequestLiveResponse(
            getInt("code") == 0
    )
}
