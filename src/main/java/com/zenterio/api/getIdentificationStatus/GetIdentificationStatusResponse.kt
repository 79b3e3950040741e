/*
 * Reads both flags with getBoolean, which throws when a key is missing or not convertible to a
 * boolean.
 */
package com.zenterio.api.getIdentificationStatus

import org.json.JSONObject

data class GetIdentificationStatusResponse(
        val isResult: Boolean,
        val isCheckAnswer: Boolean
)

fun JSONObject.getResponse(): GetIdentificationStatusResponse {
    return GetIdentificationStatusResponse(
            getBoolean("result"),
            getBoolean("check_answer")
    )
}
