/*
 * Parses the action-list reply into its result code and action list.
 */
package com.zenterio.api.getMyActionList

import com.zenterio.model.TimelineAction
import org.json.JSONObject

data class GetMyActionListResponse(
    val responseCode: Int,
    val actionList: List<TimelineAction>
)

fun JSONObject.getResponse(): GetMyActionListResponse {
    /**
     * getInt throws if "code" is missing, and the helper reports that as CRASH.
     */
    val code = getInt("code")
    val actionList = TimelineAction().jsonToInstance(this)

    return GetMyActionListResponse(
        responseCode = code,
        actionList = actionList
    )
}
