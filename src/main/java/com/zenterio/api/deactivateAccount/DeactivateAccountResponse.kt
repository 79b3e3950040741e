/*
 * Holds whether the deactivation reply carried code 0.
 */
package com.zenterio.api.deactivateAccount

data class DeactivateAccountResponse(
    val isSuccess: Boolean,
)
