/*
 * Sets voice and video call waiting in one server call and turns the outcome into a LoadResult: a
 * null reply becomes CANNOT_CONNECT, a nonzero code becomes SERVER_ERROR, and any thrown exception
 * becomes CRASH.
 */
package com.zenterio.api.setCallWaiting.all

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AllCallWaitingInfo
import com.zenterio.repository.model.AllCallWaitingResult
import com.zenterio.repository.model.SetAllCallWaiting

class SetAllCallWaitingHelper: SetAllCallWaiting {

    override suspend fun getResult(
        command: AllCallWaitingInfo
    ): LoadResult<AllCallWaitingResult> {

        return try {
            val response = SetAllCallWaitingRequest(command).execute()
            when {
                response == null -> {
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }
                // Only code 0 counts as success, and the reply carries no other data, so success
                // is just isSuccess = true.
                response.responseCode != 0 -> {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
                else -> {
                    LoadResult.SUCCESS(AllCallWaitingResult(isSuccess = true))
                }
            }
        }catch (ex: Exception){
            LoadResult.FAILED(ResultFailedType.CRASH)
        }

    }

}
