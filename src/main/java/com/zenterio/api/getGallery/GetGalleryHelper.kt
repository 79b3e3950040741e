/*
 * Loads gallery items for the given query and maps the outcome to a LoadResult. A null from the
 * request means CANNOT_CONNECT, and a code other than 0 means SERVER_ERROR. Any exception,
 * including JSON parse failures raised inside execute, becomes CRASH.
 */
package com.zenterio.api.getGallery

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GalleryWithUserInfoList
import com.zenterio.repository.model.GetGallery
import com.zenterio.repository.model.GetGalleryInfo

class GetGalleryHelper: GetGallery {
    override suspend fun getResult(command: GetGalleryInfo): LoadResult<GalleryWithUserInfoList> {
        try {
            val response = GetGalleryRequest(command).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            return if (response.responseCode == 0) {
                LoadResult.SUCCESS(response.galleryWithUserInfoList)
            } else {
                LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
