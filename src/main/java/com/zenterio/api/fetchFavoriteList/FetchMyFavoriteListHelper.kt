/*
 * Wraps one favorite-list fetch in a LoadResult by building a FetchMyFavoriteListRequest from the
 * given string, running it and mapping the outcome. A null response means CANNOT_CONNECT, a
 * nonzero code means SERVER_ERROR, and code 0 yields SUCCESS with the parsed list.
 */
package com.zenterio.api.fetchFavoriteList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.FavoriteList
import com.zenterio.repository.model.FavoriteUserInfo

class FetchMyFavoriteListHelper : FavoriteList {
    override suspend fun getResult(command: String): LoadResult<List<FavoriteUserInfo>> {
        return try {
            val request = FetchMyFavoriteListRequest(command)
            val response = request.execute()
            when {
                response == null ->
                    LoadResult.FAILED(
                        ResultFailedType.CANNOT_CONNECT
                    )
                response.responseCode != 0 ->
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                else -> {
                    val list: List<FavoriteUserInfo> = response.myFavoriteList
                    LoadResult.SUCCESS(list)
                }
            }
        } catch (e: Exception) {
            // Parsing failures also land here and become SERVER_ERROR instead of propagating, such
            // as a missing "code" or "data" key thrown by getInt or getJSONArray.
            LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
        }
    }
}
