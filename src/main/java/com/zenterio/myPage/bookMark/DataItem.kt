/*
 * Wraps each BookMarkUserInfo as a list item whose id is its userId.
 */
package com.zenterio.myPage.bookMark

import com.zenterio.repository.model.BookMarkUserInfo

sealed class DataItem {
    abstract val id: String

    data class BookMarkListItem(val bookMarkUserInfo: BookMarkUserInfo) : DataItem() {
        override val id: String
            get() = bookMarkUserInfo.userId
    }
}
