package com.zenterio.repository.model

/**
 * The new mail address to register.
 */
data class EmailInfo(val email: String)
