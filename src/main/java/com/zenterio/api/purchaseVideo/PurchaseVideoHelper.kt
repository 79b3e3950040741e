/*
 * Buys a video for one file id and maps the server's numeric reply code to a LoadResult of success
 * or a specific failure.
 */
package com.zenterio.api.purchaseVideo

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.PurchaseVideo
import com.zenterio.repository.model.PurchaseVideoInfo
import com.zenterio.repository.model.PurchaseVideoResult

class PurchaseVideoHelper : PurchaseVideo {
    override suspend fun getResult(command: PurchaseVideoInfo): LoadResult<PurchaseVideoResult> {
        return try {
            // A null reply becomes CANNOT_CONNECT, and a reply that lacks an integer code field
            // throws and becomes PURCHASE_VIDEO_FAILURE.
            val response = PurchaseVideoRequest(command.fileId).execute()

            when (response) {
                null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

                else -> when (response.responseCode) {
                    70 -> LoadResult.FAILED(ResultFailedType.PURCHASE_VIDEO_NOT_ENOUGH_POINT)
                    // Success echoes the requested id back; any code other than 0 or 70, such as
                    // 3, gives SERVER_ERROR.
                    0 -> LoadResult.SUCCESS(PurchaseVideoResult(command.fileId))
                    else -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.PURCHASE_VIDEO_FAILURE)
        }
    }
}
