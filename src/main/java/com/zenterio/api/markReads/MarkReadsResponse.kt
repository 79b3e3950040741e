/*
 * Reads the integer "code" field from a server reply; org.json's getInt throws when that field is
 * missing or not a number.
 */
package com.zenterio.api.markReads

import org.json.JSONObject

data class MarkReadsResponse(val responseCode: Int)

fun JSONObject.getMarkReadsResponse() = MarkReadsResponse(getInt("code"))
