/*
 * Wraps the favorite-list request in a LoadResult the same way as the board helper: a null reply
 * means CANNOT_CONNECT, a nonzero code or any exception means SERVER_ERROR, and code 0 means
 * SUCCESS.
 */
package com.zenterio.api.fetchFavoriteList

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.FavoriteList
import com.zenterio.repository.model.FavoriteUserInfo

class FetchFavoriteMeListHelper : FavoriteList {
    override suspend fun getResult(command: String): LoadResult<List<FavoriteUserInfo>> {
        return try {
            // The command string becomes the request's userId constructor value.
            FetchFavoriteMeListRequest(command).execute()?.let {
                if (it.responseCode != 0) {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                } else {
                    LoadResult.SUCCESS(it.favoriteMeList)
                }
            } ?: LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

        } catch (e: Exception) {
            return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
        }
    }
}
