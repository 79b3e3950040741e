/*
 * Wraps one RankingListRequestType that chooses which ranking list to request.
 */
package com.zenterio.repository.model

data class RankingListRequestInfo(
    val requestType: RankingListRequestType,
)
