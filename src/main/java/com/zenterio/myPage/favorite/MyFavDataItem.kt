/*
 * Wraps each FavoriteUserInfo as a list item whose id is that user's userId.
 */
package com.zenterio.myPage.favorite

import com.zenterio.repository.model.FavoriteUserInfo

sealed class MyFavDataItem {
    data class MyFavListItem(val favoriteUserInfo: FavoriteUserInfo): MyFavDataItem() {
        override val id: String get() = favoriteUserInfo.userId
    }

    abstract val id: String
}
