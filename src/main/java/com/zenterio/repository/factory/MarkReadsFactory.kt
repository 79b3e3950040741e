package com.zenterio.repository.factory

import com.zenterio.api.markReads.MarkReadsHelper
import com.zenterio.repository.model.MarkReads

/**
 * Gives Repository the MarkReads implementation to call.
 */
object MarkReadsFactory {
    fun create(): MarkReads = MarkReadsHelper()
}
