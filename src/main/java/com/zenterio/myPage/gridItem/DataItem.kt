/*
 * Wraps each grid entry in a sealed list type that takes its id from the entry.
 */
package com.zenterio.myPage.gridItem

sealed class DataItem {
    abstract val id: String

    data class MyPageGridListItem(val item: MyPageGridItem): DataItem() {
        override val id = item.id
    }
}
