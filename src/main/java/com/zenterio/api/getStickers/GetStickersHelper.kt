/*
 * Downloads one sticker category by id and turns the reply into a LoadResult<GetStickersResult>.
 * The URL joins the current server's static-file base, the stored token and the category id.
 * GetStickersRequest fetches and parses it. Any exception ends as CRASH.
 */
package com.zenterio.api.getStickers

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetStickers
import com.zenterio.repository.model.GetStickersInfo
import com.zenterio.repository.model.GetStickersResult
import com.zenterio.util.PrefManager
import com.zenterio.util.Server

class GetStickersHelper : GetStickers {
    override suspend fun getResult(command: GetStickersInfo): LoadResult<GetStickersResult> {
        try {
            val request = GetStickersRequest(urlString(command.categoryId))
            // A request that gets no response is reported as CANNOT_CONNECT, a nonzero code as
            // SERVER_ERROR.
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }

            // A zero code with any of these four fields null is still reported as SERVER_ERROR, so
            // the result is built only when all four are present.
            if (response.categoryId == null
                || response.data == null
                || response.order == null
                || response.categoryName == null) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }

            return LoadResult.SUCCESS(
                GetStickersResult(
                    categoryId = response.categoryId,
                    data = response.data,
                    order = response.order,
                    categoryName = response.categoryName
                )
            )
        } catch (e: Exception) {}
        return LoadResult.FAILED(ResultFailedType.CRASH)
    }

    /**
     * Example: id 12 gives <staticFile>/api=down_stk_cat&token=<token>&sticker_cat_id=12; the id
     * and token are appended without URL encoding.
     */
    private fun urlString(stickerCatId: String): String {
        return Server.current().staticFile + "/api=down_stk_cat" +
                "&token=${PrefManager.getToken()}" +
                "&sticker_cat_id=$stickerCatId"
    }
}
