/*
 * Holds whether the server accepted an email change request.
 */
package com.zenterio.api.changeEmail

data class ChangeEmailResponse(
	val isSuccess: Boolean,
)
