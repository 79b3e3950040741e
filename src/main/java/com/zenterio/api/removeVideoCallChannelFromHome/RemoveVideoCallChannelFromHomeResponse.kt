/*
 * Reads the integer code from a server reply and reduces it to a success flag, which is true only
 * for code 0.
 */
package com.zenterio.api.removeVideoCallChannelFromHome

import org.json.JSONObject

class RemoveVideoCallChannelFromHomeResponse private constructor(val isSuccess: Boolean) {
    companion object {
        fun parse(jsonObject: JSONObject): RemoveVideoCallChannelFromHomeResponse {
            // getInt throws if code is absent or not numeric.
            val code = jsonObject.getInt("code")

            return RemoveVideoCallChannelFromHomeResponse(code == 0)
        }
    }
}
