/*
 * Buys an image for one file id and maps the server's numeric reply code to a LoadResult of
 * success or a specific failure.
 */
package com.zenterio.api.purchaseImage

import com.zenterio.model.ViewImageInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.PurchaseImage
import com.zenterio.repository.model.PurchaseImageInfo

class PurchaseImageHelper : PurchaseImage {
    override suspend fun getResult(command: PurchaseImageInfo): LoadResult<ViewImageInfo> {
        return try {
            // A null reply becomes CANNOT_CONNECT, and a reply that lacks an integer code field
            // throws and becomes PURCHASE_IMAGE_FAILURE.
            val response = PurchaseImageRequest(command.fileId).execute()

            when (response) {
                null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

                else -> when (response.responseCode) {
                    // Only 70 and 0 get their own outcomes; any other code, such as 3, gives
                    // SERVER_ERROR.
                    70 -> LoadResult.FAILED(ResultFailedType.PURCHASE_IMAGE_NOT_ENOUGH_POINT)
                    0 -> LoadResult.SUCCESS(ViewImageInfo(command.fileId))
                    else -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.PURCHASE_IMAGE_FAILURE)
        }
    }
}
