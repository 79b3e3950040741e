package com.zenterio.repository.factory

import com.zenterio.api.addFavorite.AddFavoriteHelper
import com.zenterio.repository.model.AddFavorite

/**
 * Gives Repository the AddFavorite implementation to call.
 */
object AddFavoriteFactory {
    fun create(): AddFavorite = AddFavoriteHelper()
}
