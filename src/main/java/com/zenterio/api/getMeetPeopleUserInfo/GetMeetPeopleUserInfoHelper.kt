/*
 * Fetches one user's profile through GetMeetPeopleUserInfoRequest and maps the outcome to a
 * LoadResult: a null reply means CANNOT_CONNECT, while a nonzero code or any thrown exception
 * means SERVER_ERROR.
 */
package com.zenterio.api.getMeetPeopleUserInfo

import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetMeetPeopleInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo

class GetMeetPeopleUserInfoHelper: GetMeetPeopleInfo {
    override suspend fun getResult(command: GetMeetPeopleUserInfo): LoadResult<MeetPeople> {
        return try {
            val requestResponse = GetMeetPeopleUserInfoRequest(command.userId).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            // Zero is the only success code; with any other code the parsed profile is discarded.
            if (requestResponse.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
            LoadResult.SUCCESS(requestResponse.meetPeople)
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
        }
    }
}
