package com.zenterio.repository.factory

import com.zenterio.api.addBookMark.AddBookMarkHelper
import com.zenterio.repository.model.AddBookMark

/**
 * Gives Repository the AddBookMark implementation to call.
 */
object AddBookMarkFactory {
    fun create(): AddBookMark = AddBookMarkHelper()
}
