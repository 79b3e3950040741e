/*
 * Turns a password-change command into a LoadResult. It reads the stored token off the calling
 * thread and builds a ChangePasswordRequest with the old and new passwords passed through
 * UserMailInfoManager.encrypted, then runs it. A missing response, a wrong-password flag, a
 * failure flag or a thrown exception each maps to its own ResultFailedType.
 */
package com.zenterio.api.changePassword

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.ChangePassword
import com.zenterio.repository.model.ChangePasswordInfo
import com.zenterio.repository.model.ChangePasswordResult
import com.zenterio.util.PrefManager
import com.zenterio.util.userMailInfo.UserMailInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordHelper : ChangePassword {
    override suspend fun getResult(command: ChangePasswordInfo): LoadResult<ChangePasswordResult> {
        return try {
            val request = ChangePasswordRequest(
                token = Parameter.Token(getToken()),
                oldPassword = Parameter.OldPassword(UserMailInfoManager.encrypted(command.oldPassword)),
                newPassword = Parameter.NewPassword(UserMailInfoManager.encrypted(command.newPassword)),
                originalPassword = Parameter.OriginalPassword(command.newPassword)
            )
            // A null from execute means no JSON came back; it is reported as CANNOT_CONNECT, and
            // the early return leaves the function without reaching the when.
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            when {
                // This check runs first, so a reply with code 20 or 21, which is both unsuccessful
                // and wrong-password, yields WRONG_PASSWORD rather than SERVER_ERROR.
                response.isWrongPassword -> LoadResult.FAILED(ResultFailedType.WRONG_PASSWORD)
                !response.isSuccess -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                else -> LoadResult.SUCCESS(ChangePasswordResult(true))
            }
        } catch (e: Exception) {
            // Any exception becomes CRASH, including a reply with no "code" key, which makes
            // getInt throw during parsing.
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    /**
     * Suspends the caller while PrefManager is read on Dispatchers.Default.
     */
    private suspend fun getToken(): String =
        withContext(Dispatchers.Default) { PrefManager.getToken() }
}
