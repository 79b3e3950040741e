package com.zenterio.repository.factory

import com.zenterio.api.addOnceOpenedContent.AddOnceOpenedContentHelper
import com.zenterio.repository.model.AddOnceOpenedContent

/**
 * Gives Repository the AddOnceOpenedContent implementation to call.
 */
object AddOnceOpenedContentFactory {
    fun create(): AddOnceOpenedContent = AddOnceOpenedContentHelper()
}
