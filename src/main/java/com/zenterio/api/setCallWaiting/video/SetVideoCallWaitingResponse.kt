/*
 * Reduces a JSON reply to a success flag, which is true only when its integer code is 0; a missing
 * code throws.
 */
package com.zenterio.api.setCallWaiting.video

import org.json.JSONObject

class SetVideoCallWaitingResponse private constructor(
    val isSuccess: Boolean
){
    companion object{
        fun from(jsonObject: JSONObject): SetVideoCallWaitingResponse{
            val success = jsonObject.getInt("code") == 0
            return SetVideoCallWaitingResponse(success)
        }
    }

}
