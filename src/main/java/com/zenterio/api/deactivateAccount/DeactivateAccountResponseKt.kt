package com.zenterio.api.deactivateAccount

import org.json.JSONObject

/**
 * Only code 0 counts as success, and any other integer, such as 1, maps to false.
 */
fun JSONObject.getResponse(): DeactivateAccountResponse = DeactivateAccountResponse(
    isSuccess = getInt("code") == 0,
)
