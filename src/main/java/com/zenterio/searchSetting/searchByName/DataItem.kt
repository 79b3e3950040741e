/*
 * Wraps each name-search result as a list row whose id is the result's user id.
 */
package com.zenterio.searchSetting.searchByName

import com.zenterio.repository.model.SearchByNameResult

sealed class DataItem {
    abstract val id: String

    data class SearchByNameListItem(val searchByNameResult: SearchByNameResult): DataItem() {
        override val id = searchByNameResult.userId
    }
}
