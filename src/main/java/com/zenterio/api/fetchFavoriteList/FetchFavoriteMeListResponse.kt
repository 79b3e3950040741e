package com.zenterio.api.fetchFavoriteList

import com.zenterio.repository.model.FavoriteUserInfo

/**
 * FetchFavoriteMeListHelper treats responseCode 0 as success and any other value as a server
 * error.
 */
data class FetchFavoriteMeListResponse(
    val responseCode: Int,
    val favoriteMeList: List<FavoriteUserInfo>
)
