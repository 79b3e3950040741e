/*
 * Deactivates the account by sending the stored token and the command's comment, then clears the
 * local token once the server reports success. A null reply gives FAILED, but a rejection by the
 * server comes back as SUCCESS(false).
 */
package com.zenterio.api.deactivateAccount

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultException
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.DeactivateAccount
import com.zenterio.repository.model.DeactivateAccountInfo
import com.zenterio.userInfoStore.UserInfoStore

internal class DeactivateAccountHelper : DeactivateAccount {
    override suspend fun getResult(command: DeactivateAccountInfo): LoadResult<Boolean> {
        return try {
            val token = getToken()
            val request = DeactivateAccountRequest(
                token = Parameter.Token(token),
                reason = Parameter.DeactivateReason(command.comment),
            )
            val result = request.execute()
            when {
                result == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                else -> {
                    // The token is deleted only after a confirmed success, so a rejected request
                    // leaves the stored token in place.
                    if (result.isSuccess) {
                        deleteToken()
                    }
                    LoadResult.SUCCESS(result.isSuccess)
                }
            }

        } catch (e: Exception) {
            // If deleteToken throws here, the result is CRASH even though the server has already
            // accepted the deactivation.
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private suspend fun getToken(): String = UserInfoStore.getToken()

    @Throws(ResultException::class)
    private suspend fun deleteToken() {
        UserInfoStore.deleteToken()
    }
}
