package com.zenterio.repository.factory

import com.zenterio.api.deleteBookMark.DeleteBookMarkHelper
import com.zenterio.repository.model.DeleteBookMark

/**
 * Gives Repository the DeleteBookMark implementation to call.
 */
object DeleteBookMarkFactory {
    fun create(): DeleteBookMark = DeleteBookMarkHelper()
}
