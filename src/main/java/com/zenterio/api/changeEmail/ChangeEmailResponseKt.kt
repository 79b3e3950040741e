/*
 * Maps a change-email JSON reply to ChangeEmailResponse, where only a code of 0 counts as success.
 */
package com.zenterio.api.changeEmail

import org.json.JSONObject

internal fun JSONObject.getResponse(): ChangeEmailResponse
{
	val isSuccess: Boolean = (getInt("code") == 0)

	return ChangeEmailResponse(
		isSuccess = isSuccess,
	)
}
