package com.zenterio.repository.factory

import com.zenterio.api.getOpenedContent.GetOpenedContentHelper
import com.zenterio.repository.model.GetOpenedContent

/**
 * Gives Repository the GetOpenedContent implementation to call.
 */
object GetOpenedContentFactory {
    fun create(): GetOpenedContent = GetOpenedContentHelper()
}
