package com.zenterio.repository.factory

import com.zenterio.api.addOpenedContent.AddOpenedContentHelper
import com.zenterio.repository.model.AddOpenedContent

/**
 * Gives Repository the AddOpenedContent implementation to call.
 */
object AddOpenedContentFactory {
    fun create(): AddOpenedContent = AddOpenedContentHelper()
}
