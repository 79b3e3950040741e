package com.zenterio.repository.factory

import com.zenterio.api.getFootprintsList.GetFootPrintListHelper
import com.zenterio.repository.model.GetFootPrintList

/**
 * Gives Repository the GetFootPrintList implementation to call.
 */
object GetFootPrintListFactory {
    fun create(): GetFootPrintList = GetFootPrintListHelper()
}
