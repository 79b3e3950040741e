/*
 * Immutable user id and name pair; the command type for AddFavorite.
 */
package com.zenterio.repository.model

data class AddFavPartnerInfo(val userId: String, val userName: String)
