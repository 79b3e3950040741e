package com.zenterio.repository.factory

import com.zenterio.api.getListBookMark.GetListBookMarkHelper
import com.zenterio.repository.model.GetListBookMark

/**
 * Gives Repository the GetListBookMark implementation to call.
 */
object GetListBookMarkFactory {
    fun create(): GetListBookMark = GetListBookMarkHelper()
}
