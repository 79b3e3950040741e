package com.zenterio.repository.factory

import com.zenterio.api.getUnOpenedContent.GetUnOpenedContentListHelper
import com.zenterio.repository.model.GetUnOpenedContentList

/**
 * Gives Repository the GetUnOpenedContentList implementation to call.
 */
object GetUnOpenedContentListFactory {
    fun create(): GetUnOpenedContentList = GetUnOpenedContentListHelper()
}
