package com.zenterio.repository.factory

import com.zenterio.api.getIdentificationStatus.GetIdentificationStatusHelper
import com.zenterio.repository.model.GetIdentificationStatus

/**
 * Gives Repository the GetIdentificationStatus implementation to call.
 */
object GetIdentificationStatusFactory {
    fun create(): GetIdentificationStatus = GetIdentificationStatusHelper()
}
