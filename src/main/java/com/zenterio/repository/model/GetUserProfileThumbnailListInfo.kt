package com.zenterio.repository.model

/**
 * The user whose profile photos and movies are asked for.
 */
data class GetUserProfileThumbnailListInfo(val userId: String)
