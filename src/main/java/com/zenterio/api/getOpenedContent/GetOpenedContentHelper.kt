/*
 * Gathers the file ids of opened images and opened videos into one list. The video request runs
 * only after the image request returns non-null. A null from either request gives CANNOT_CONNECT,
 * a nonzero code from either gives SERVER_ERROR, and any exception gives CRASH.
 */
package com.zenterio.api.getOpenedContent

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetOpenedContent

class GetOpenedContentHelper: GetOpenedContent {
    override suspend fun getResult(): LoadResult<ArrayList<String>> {
        try {
            val imageRes = GetOpenedImageRequest().execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            val videoRes = GetOpenedVideoRequest().execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            if (imageRes.responseCode != 0 || videoRes.responseCode != 0)
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)

            // Image ids come before video ids, and duplicates are kept.
            val resList = ArrayList<String>()
            resList.addAll(imageRes.openedImageList)
            resList.addAll(videoRes.openedImageList)

            return LoadResult.SUCCESS(resList)
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
