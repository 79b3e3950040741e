/*
 * Turns the timeline banner request into a LoadResult. A null reply becomes CANNOT_CONNECT, a
 * nonzero response code becomes SERVER_ERROR, and any thrown exception becomes CRASH; only code 0
 * yields the parsed banner.
 */
package com.zenterio.api.getTimelineBanner

import com.zenterio.model.Banner
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetTimelineBanner

class GetTimelineBannerHelper:GetTimelineBanner {

    override suspend fun getResult(): LoadResult<Banner> {
        return try {

            val request = GetTimelineBannerRequest()
            val result = request.execute()

            // Null means requestServer returned no JSON, so nothing was parsed.
            if(result==null) {
                LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }else if(result.responseCode!=0) {
                LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            } else {
                LoadResult.SUCCESS(result.timelineBanner)
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
