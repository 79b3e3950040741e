/*
 * Sends an add-favorite request for the user id in the command and turns the outcome into a
 * LoadResult. A null reply becomes CANNOT_CONNECT, non-zero codes become failures, and any
 * exception thrown on the way becomes CRASH.
 */
package com.zenterio.api.addFavorite

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddFavPartnerInfo
import com.zenterio.repository.model.AddFavResult
import com.zenterio.repository.model.AddFavorite

class AddFavoriteHelper: AddFavorite {
    override suspend fun getResult(command: AddFavPartnerInfo): LoadResult<AddFavResult> {
        return try {
            val res = AddFavoriteRequest(command.userId).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            // Code 3117 is checked before the general non-zero case, so it reports ALREADY_FAVORED
            // rather than FAVORITE_FAILURE.
            if (res.responseCode == 3117) return LoadResult.FAILED(ResultFailedType.ALREADY_FAVORED)
            else if (res.responseCode != 0) return LoadResult.FAILED(ResultFailedType.FAVORITE_FAILURE)

            // The success message is built from the command's user name.
            val result = AddFavResult("${command.userName}さんにいいねしました", true)
            return LoadResult.SUCCESS(result)
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
