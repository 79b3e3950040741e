/*
 * Checks the new mail address on the caller's thread, then changes it inside the implementer's
 * scope, calling onStart before and onEnd after. If the format check fails, only the alert runs
 * and nothing is launched.
 */
package com.zenterio.util.userMailInfo

import com.zenterio.repository.ResultException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface ChangeMailAddressExecutor {
    val scope: CoroutineScope

    fun onStart()
    fun onEnd(isChanged: Boolean)

    fun alertMailAddressIsInvalid(message: String)
    fun alertErrorInChanging(message: String)

    fun execute(newMailAddress: String) {
        if (!UserMailInfoManager.isMailAddress(newMailAddress)) {
            alertMailAddressIsInvalid("メールアドレスの形式が正しくありません")
            return
        }

        scope.launch {
            onStart()

            // Stays false when the change throws a ResultException, so onEnd still runs and
            // reports failure.
            var isChanged = false

            try {
                isChanged = UserMailInfoManager.changeMailAddress(newMailAddress)
            } catch (e: ResultException) {
                alertErrorInChanging(e.message!!)
            }

            onEnd(isChanged)
        }
    }
}
