/*
 * Per-user timeline request holding user id, fetch type and a lastPostTime that may be null.
 */
package com.zenterio.repository.model

data class GetTimelineListByUserIdInfo(
    val userId: String,
    val fetchType: FetchType,
    val lastPostTime: String?,
)
