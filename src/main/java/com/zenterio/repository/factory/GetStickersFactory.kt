package com.zenterio.repository.factory

import com.zenterio.api.getStickers.GetStickersHelper
import com.zenterio.repository.model.GetStickers

/**
 * Gives Repository the GetStickers implementation to call.
 */
object GetStickersFactory {
    fun create(): GetStickers = GetStickersHelper()
}
