/*
 * Parsed RTM auth reply: success flag, app id and RTM token.
 */
package com.zenterio.api.getRtmLoginAuth

data class GetRtmLoginAuthResponse(
    val isSuccess : Boolean,
    val appId : String,
    val rtmToken : String
)
