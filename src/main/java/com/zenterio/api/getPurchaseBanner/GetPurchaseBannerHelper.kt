/*
 * Fetches the purchase banner as a LoadResult. It reads the stored token, sends the request and
 * maps the outcome: a null reply means no connection, a nonzero code means server error, any
 * thrown exception means crash, and otherwise it wraps the web URL, banner URL and title.
 */
package com.zenterio.api.getPurchaseBanner

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetPurchaseBanner
import com.zenterio.repository.model.PurchaseBannerInfo
import com.zenterio.util.PrefManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPurchaseBannerHelper : GetPurchaseBanner {
    override suspend fun getResult(): LoadResult<PurchaseBannerInfo> {
        try {
            val response = GetPurchaseBannerRequest(Parameter.Token(getToken())).execute()
            return when {
                response == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                !response.isSuccess -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                else -> LoadResult.SUCCESS(PurchaseBannerInfo(response.webUrl, response.bannerUrl, response.title))
            }
        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    /**
     * The preference read runs on the Default dispatcher rather than on the caller's thread.
     */
    private suspend fun getToken(): String = withContext(Dispatchers.Default) { PrefManager.getToken() }
}
