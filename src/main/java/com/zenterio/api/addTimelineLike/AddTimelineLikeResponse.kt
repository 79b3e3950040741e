/*
 * Turns the server's JSON into an AddTimelineLikeResponse, using defaults when the optional data
 * object or its fields are missing.
 */
package com.zenterio.api.addTimelineLike

import org.json.JSONObject

data class AddTimelineLikeResponse(
    val responseCode: Int,
    val likeCount: Int,
    val actionType: TimelineLikeActionType?
)

fun JSONObject.getResponse(): AddTimelineLikeResponse {
    val data = if (has("data")) getJSONObject("data") else null
    /**
     * Unlike the other fields, code is required, and getInt throws when it is absent.
     */
    val responseCode = getInt("code")
    val likeCount = if (data != null && data.has("like_count")) data.getInt("like_count") else 0
    /**
     * A missing action_type becomes an empty string, which selectActionType maps to null.
     */
    val actionTypeString = if (data != null && data.has("action_type")) data.getString("action_type") else ""
    val actionType = selectActionType(value = actionTypeString)

    return AddTimelineLikeResponse(responseCode, likeCount, actionType)
}

/**
 * Only an exact, case-sensitive match with an enum value is recognised.
 */
private fun selectActionType(value: String): TimelineLikeActionType? {
    return when (value) {
        TimelineLikeActionType.ADD_LIKE.value -> TimelineLikeActionType.ADD_LIKE
        TimelineLikeActionType.DELETE_LIKE.value -> TimelineLikeActionType.DELETE_LIKE
        else -> null
    }
}
