package com.zenterio.repository.factory

import com.zenterio.api.getStickerCategoryList.GetStickerCategoryListHelper
import com.zenterio.repository.model.GetStickerCategoryList

/**
 * Gives Repository the GetStickerCategoryList implementation to call.
 */
object GetStickerCategoryListFactory {
    fun create(): GetStickerCategoryList = GetStickerCategoryListHelper()
}
