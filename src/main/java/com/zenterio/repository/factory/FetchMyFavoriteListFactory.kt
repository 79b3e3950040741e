package com.zenterio.repository.factory

import com.zenterio.api.fetchFavoriteList.FetchMyFavoriteListHelper
import com.zenterio.repository.model.FavoriteList

/**
 * Gives Repository the FavoriteList implementation to call.
 */
object FetchMyFavoriteListFactory {
    fun create(): FavoriteList = FetchMyFavoriteListHelper()
}
