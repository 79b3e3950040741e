package com.zenterio.repository.factory

import com.zenterio.api.getMyActionList.GetMyActionListHelper
import com.zenterio.repository.model.GetMyActionList

/**
 * Gives Repository the GetMyActionList implementation to call.
 */
object GetMyActionListFactory {
    fun create(): GetMyActionList = GetMyActionListHelper()
}
