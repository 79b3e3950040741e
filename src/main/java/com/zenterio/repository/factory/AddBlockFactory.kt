package com.zenterio.repository.factory

import com.zenterio.api.addBlock.AddBlockHelper
import com.zenterio.repository.model.AddBlock

/**
 * Gives Repository the AddBlock implementation to call.
 */
object AddBlockFactory {
    fun create(): AddBlock = AddBlockHelper()
}
