/*
 * Binds OneShotWithCommand to GetMeetPeopleUserInfo and the MeetPeople model type.
 */
package com.zenterio.repository.model

import com.zenterio.model.MeetPeople

interface GetMeetPeopleInfo :
    OneShotWithCommand<GetMeetPeopleUserInfo, MeetPeople>
