/*
 * Turns a JSON reply into a response holding its integer code field.
 */
package com.zenterio.api.setCallWaiting.all

import org.json.JSONObject

data class SetAllCallWaitingOffResponse(val responseCode: Int)

fun JSONObject.getResponse() = SetAllCallWaitingOffResponse(this.getInt("code"))
