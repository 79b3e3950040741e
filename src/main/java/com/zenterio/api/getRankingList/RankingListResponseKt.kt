/*
 * Turns a server JSON reply into a RankingListResponse: it reads the code field and passes the
 * whole object to RankingListInfo to build the entries.
 */
@file:JvmName("RankingListResponseKt")

package com.zenterio.api.getRankingList

import com.zenterio.model.RankingListInfo
import org.json.JSONObject

internal fun JSONObject.rankingListResponse(): RankingListResponse {
    return RankingListResponse(
        this.getInt("code"),
        getRankingList(this)
    )
}
private fun getRankingList(jsonObject: JSONObject): ArrayList<RankingListInfo> {
    return RankingListInfo().jsonToNewInstance(jsonObject)
}
