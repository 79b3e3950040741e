/*
 * Runs a name search and folds every outcome into a LoadResult. No reply gives CANNOT_CONNECT, a
 * nonzero code gives SERVER_ERROR, and code 0 returns the parsed user list.
 */
package com.zenterio.api.searchByName

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.SearchByName
import com.zenterio.repository.model.SearchByNameInfo
import com.zenterio.repository.model.SearchByNameResult

import java.util.ArrayList

class SearchByNameHelper: SearchByName{
    override suspend fun getResult(command: SearchByNameInfo): LoadResult<ArrayList<SearchByNameResult>> {
        return try {
            val response = SearchByNameRequest(command).execute()
            if (response == null) {
                LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            } else if (response.responseCode != 0) {
                LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            } else {
                LoadResult.SUCCESS(response.userList)
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
