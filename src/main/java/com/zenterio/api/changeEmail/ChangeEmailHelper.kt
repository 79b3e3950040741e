/*
 * Changes the account email by reading the stored token, sending a ChangeEmailRequest and mapping
 * its outcome onto a LoadResult. A null response gives CANNOT_CONNECT, a non-zero server code
 * gives SERVER_ERROR, and any thrown exception gives CRASH.
 */
package com.zenterio.api.changeEmail

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.ChangeEmail
import com.zenterio.repository.model.ChangeEmailResult
import com.zenterio.repository.model.EmailInfo
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeEmailHelper : ChangeEmail
{
	override suspend fun getResult(command: EmailInfo): LoadResult<ChangeEmailResult>
	{
		return try {
			val token = getToken()
			val response = ChangeEmailRequest(Parameter.Token(token), Parameter.Email(command.email)).execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
			if (!response.isSuccess)
			{
				return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
			}
			return LoadResult.SUCCESS(ChangeEmailResult(true))
		}
		catch (exception: Exception)
		{
			LoadResult.FAILED(ResultFailedType.CRASH)
		}
	}

	// Reads PrefManager.token on Dispatchers.Default rather than on the caller's dispatcher.
	private suspend fun getToken(): String
	{
		return withContext(Dispatchers.Default)
		{
			PrefManager.token
		}
	}
}
