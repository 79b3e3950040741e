/*
 * Parsed ranking reply: the server result code plus its entries.
 */
package com.zenterio.api.getRankingList

import com.zenterio.model.RankingListInfo

data class RankingListResponse(
    val responseCode: Int,
    val rankingList: ArrayList<RankingListInfo>
)
