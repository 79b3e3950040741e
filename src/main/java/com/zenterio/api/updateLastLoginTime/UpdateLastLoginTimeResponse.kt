/*
 * Reads the reply's code field; getInt throws when it is missing.
 */
package com.zenterio.api.updateLastLoginTime

import org.json.JSONObject

data class UpdateLastLoginTimeResponse(
        val responseCode: Int
)

fun JSONObject.getResponse() = UpdateLastLoginTimeResponse(this.getInt("code"))
