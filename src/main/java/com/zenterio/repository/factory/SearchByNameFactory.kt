package com.zenterio.repository.factory

import com.zenterio.api.searchByName.SearchByNameHelper
import com.zenterio.repository.model.SearchByName

/**
 * Gives Repository the SearchByName implementation to call.
 */
object SearchByNameFactory {
    fun create(): SearchByName = SearchByNameHelper()
}
