/*
 * Holds the server's result code and thumbnail list, both parsed from one reply JSON object.
 */
package com.zenterio.api.getUserProfileThumbnailList

import com.zenterio.repository.model.UserProfileThumbnail
import com.zenterio.repository.model.getUserProfileThumbnailListFromJson
import org.json.JSONObject

data class GetUserProfileThumbnailListResponse(
    val responseCode:Int,
    val thumbnailList: ArrayList<UserProfileThumbnail>,
)

fun JSONObject.getResponse(): GetUserProfileThumbnailListResponse {
    /**
     * getInt throws if "code" is missing or cannot be read as an int, and the helper reports that
     * as CRASH.
     */
    val responseCode = getInt("code")
    return GetUserProfileThumbnailListResponse(responseCode, getUserProfileThumbnailListFromJson(this))
}
