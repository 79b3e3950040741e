/*
 * Wraps each FavoriteUserInfo as a sealed list item whose id is that user's userId.
 */
package com.zenterio.myPage.favorite

import com.zenterio.repository.model.FavoriteUserInfo

sealed class FavMeDataItem {
    abstract val id: String

    data class FavMeListItem(val favoriteUserInfo: FavoriteUserInfo): FavMeDataItem() {
        override val id: String
            get() = favoriteUserInfo.userId
    }
}
