/*
 * Result of LoginRtm, holding a single Boolean isSuccess flag.
 */
package com.zenterio.repository.model

data class LoginRtmResult(
    val isSuccess: Boolean
)
