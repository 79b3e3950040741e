package com.zenterio.repository.factory

import com.zenterio.api.getMeetPeopleUserInfo.GetMeetPeopleUserInfoHelper
import com.zenterio.repository.model.GetMeetPeopleInfo

/**
 * Gives Repository the GetMeetPeopleInfo implementation to call.
 */
object GetMeetPeopleUserInfoFactory {
    fun create(): GetMeetPeopleInfo = GetMeetPeopleUserInfoHelper()
}
