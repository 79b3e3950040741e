package com.zenterio.repository.factory

import com.zenterio.api.unBlock.UnBlockHelper
import com.zenterio.repository.model.UnBlock

/**
 * Gives Repository the UnBlock implementation to call.
 */
object UnBlockFactory {
    fun create(): UnBlock = UnBlockHelper()
}
