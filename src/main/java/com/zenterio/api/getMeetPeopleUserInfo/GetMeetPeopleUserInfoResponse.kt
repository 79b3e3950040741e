/*
 * Turns a server JSON reply into its status code and a MeetPeople built from the whole object;
 * getInt throws JSONException when code is missing.
 */
package com.zenterio.api.getMeetPeopleUserInfo

import com.zenterio.model.MeetPeople
import org.json.JSONObject

data class GetMeetPeopleUserInfoResponse(
    val responseCode: Int,
    val meetPeople: MeetPeople
)

fun getMeetPeopleUserInfoResponse(json: JSONObject): GetMeetPeopleUserInfoResponse {
    return GetMeetPeopleUserInfoResponse(
        responseCode = json.getInt("code"),
        meetPeople = MeetPeople().singleJsonToUnMeetPeople(json)
    )
}
