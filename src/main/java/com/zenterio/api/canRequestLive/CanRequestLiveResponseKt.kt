/*
 * Turns a server JSON reply into a CanRequestLiveResponse, where success means a code of 0.
 */
package com.zenterio.api.canRequestLive

import org.json.JSONObject

internal fun JSONObject.getResponse(): CanRequestLiveResponse
{
	val dataObject: JSONObject? = if (has("data")) this.run {
		getJSONObject("data")
	} else {
		null
	}

	val isSuccess: Boolean = getInt("code") == 0
	// A missing data object or a missing boolean_value falls back to false instead of throwing.
	val data: Boolean = dataObject?.run {
		if (dataObject.has("boolean_value")) {
			dataObject
		} else {
			null
		}
	}?.run {
		getBoolean("boolean_value")
	} ?: false

	return CanRequestLiveResponse(
		isSuccess = isSuccess,
		requestable = data
	)
}
