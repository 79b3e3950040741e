/*
 * Holds the two flags that getResponse derives from the reply code.
 */
package com.zenterio.api.changePassword

data class ChangePasswordResponse(
    val isSuccess: Boolean,
    val isWrongPassword: Boolean
)
