package com.zenterio.repository.model

/**
 * The user to unblock.
 */
data class UnBlockUserInfo(val userId: String)
