/*
 * Builds the change_email_version_2 request body as JSON, posts it through HttpRequest and parses
 * the reply with this package's getResponse extension.
 */
package com.zenterio.api.changeEmail

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class ChangeEmailRequest(
	val token: Parameter.Token,
	val email: Parameter.Email,
	val applicationId: Parameter.ApplicationId = Parameter.ApplicationId(15),
)
{
	/**
	 * Yields null when requestServer returns no JSON, which ChangeEmailHelper treats as a
	 * connection failure.
	 */
	suspend fun execute() = requestChangeEmail()?.getResponse()

	private suspend fun requestChangeEmail(): JSONObject?
	{
		return HttpRequest().requestServer(jsonString())
	}

	private fun jsonString(): String
	{
		val jsonObject = JSONObject()

		jsonObject.put("api", "change_email_version_2")
		jsonObject.put("token", token.value)
		jsonObject.put("application", applicationId.value)
		jsonObject.put("email", email.value)

		return jsonObject.toString()
	}
}
