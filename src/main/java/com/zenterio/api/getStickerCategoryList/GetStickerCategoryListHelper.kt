/*
 * Fetches the sticker category list and wraps the outcome in a LoadResult. No response gives
 * CANNOT_CONNECT and a nonzero code gives SERVER_ERROR. On success the category order is first
 * saved through GetStickerJob, then the list is returned.
 */
package com.zenterio.api.getStickerCategoryList

import com.zenterio.register.GetStickerJob
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetStickerCategoryList
import com.zenterio.repository.model.GetStickerCategoryListResult

class GetStickerCategoryListHelper : GetStickerCategoryList {
    override suspend fun getResult(): LoadResult<List<GetStickerCategoryListResult>> {
        try {
            val request = GetStickerCategoryListRequest()
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }

            // スタンプ順番を保存
            GetStickerJob.saveCategoryOrderMap(response.getStickerResultList)

            return LoadResult.SUCCESS(response.getStickerResultList)
        } catch (e: Exception) {}
        // Any exception thrown while requesting or parsing is swallowed above and reported as
        // CRASH.
        return LoadResult.FAILED(ResultFailedType.CRASH)
    }
}
