/*
 * Holds the parsed registration reply, including login credentials and the isSuccess flag.
 */
package com.zenterio.api.signup

data class SignupResponse(
    val isSuccess: Boolean,
    val email: String,
    val password: String,
    val inviteUrl: String,
    val token: String,
    val userId: String,
    val userName: String,
    val cmCode: String,
    val isPeep: Boolean
)
