/*
 * Immutable user id and name pair; data class gives value equality.
 */
package com.zenterio.repository.model

data class AddBookMarkPartnerInfo(val userId: String, val userName: String)
