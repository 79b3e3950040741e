/*
 * Reads the top-level code; a missing or non-integer code throws.
 */
package com.zenterio.api.unBlock

import org.json.JSONObject

fun JSONObject.getResponse(): UnBlockResponse {
    return UnBlockResponse(
        responseCode = getInt("code")
    )
}
