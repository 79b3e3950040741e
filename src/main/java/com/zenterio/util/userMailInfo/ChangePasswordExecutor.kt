/*
 * Checks the new password, then changes it inside the implementer's scope, calling onStart before
 * and onEnd after. If the password is invalid, only alertPasswordIsInvalid runs and no coroutine
 * is launched.
 */
package com.zenterio.util.userMailInfo

import com.zenterio.repository.ResultException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface ChangePasswordExecutor {
    val scope: CoroutineScope

    fun onStart()
    fun onEnd(isChanged: Boolean)

    fun alertPasswordIsInvalid(message: String)
    fun alertErrorInChanging(message: String)

    fun execute(oldPassword: String, newPassword: String) {
        // Only newPassword is checked here; oldPassword is passed to changePassword unchecked.
        if (!UserMailInfoManager.isValidPassword(newPassword)) {
            alertPasswordIsInvalid("パスワードの長さは2文字から20文字以内です")
            return
        }

        scope.launch {
            onStart()

            // A ResultException leaves this false after alertErrorInChanging, so onEnd(false)
            // follows the alert.
            var isChanged = false

            try {
                isChanged = UserMailInfoManager.changePassword(oldPassword, newPassword)
            } catch (e: ResultException) {
                alertErrorInChanging(e.message!!)
            }

            onEnd(isChanged)
        }
    }
}
