/*
 * Asks the server to delete a gallery file and, on success, returns the same file id wrapped in
 * ViewImageInfo. A null response yields CANNOT_CONNECT, while a nonzero code and any exception
 * both yield DELETE_FAILURE.
 */
package com.zenterio.api.deleteGallery

import com.zenterio.model.ViewImageInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.DeleteGallery
import com.zenterio.repository.model.DeleteGalleryInfo

class DeleteGalleryHelper: DeleteGallery{
    override suspend fun getResult(command: DeleteGalleryInfo): LoadResult<ViewImageInfo> {
        try {
            val request = DeleteGalleryRequest(command.fileId)
            val response = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            // Only code 0 counts as success.
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.DELETE_FAILURE)

            } else {
                return LoadResult.SUCCESS(ViewImageInfo(command.fileId))
            }

        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.DELETE_FAILURE)
        }
    }
}
