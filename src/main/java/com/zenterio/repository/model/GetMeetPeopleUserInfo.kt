package com.zenterio.repository.model

/**
 * The user whose profile is asked for.
 */
data class GetMeetPeopleUserInfo(val userId: String)
