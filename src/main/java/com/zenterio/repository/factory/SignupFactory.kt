package com.zenterio.repository.factory

import com.zenterio.api.signup.SignupHelper
import com.zenterio.repository.model.Signup

/**
 * Gives Repository the Signup implementation to call.
 */
object SignupFactory {
    fun create(): Signup = SignupHelper()
}
