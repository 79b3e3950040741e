package com.zenterio.repository.factory

import com.zenterio.api.fetchFavoriteList.FetchFavoriteMeListHelper
import com.zenterio.repository.model.FavoriteList

/**
 * Gives Repository the FavoriteList implementation to call.
 */
object FetchFavoriteMeListFactory {
    fun create(): FavoriteList = FetchFavoriteMeListHelper()
}
