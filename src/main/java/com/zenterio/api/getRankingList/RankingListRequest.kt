/*
 * Builds the JSON body for a category ranking query, sends it through HttpRequest and parses the
 * reply into a RankingListResponse. The saved token is read each time the body is built, so the
 * request carries whatever token is stored when execute runs.
 */
package com.zenterio.api.getRankingList

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.RankingListRequestInfo
import com.zenterio.repository.model.RankingListRequestType
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONObject

class RankingListRequest(private val rankingListRequestInfo: RankingListRequestInfo) {
    suspend fun execute(): RankingListResponse? {
        // The safe call skips parsing when requestServer returns null, so execute returns null in
        // that case.
        return rankingListRequest()?.rankingListResponse()
    }
    private suspend fun rankingListRequest() = HttpRequest().requestServer(dataJsonString())

    fun dataJsonString(): String {
        val tokenString = PrefManager.getPreferencesString(MyApplication.appContext,"token")
        // Maps the request type to the numeric category the body sends: MESSAGE gives 1, VOICE 2
        // and VIDEO 3.
        val type = when (rankingListRequestInfo.requestType) {
            RankingListRequestType.VIDEO -> 3
            RankingListRequestType.VOICE -> 2
            RankingListRequestType.MESSAGE -> 1
        }
        // Always asks for the first 100 entries (skip 0, take 100); callers cannot page further.
        val json = JSONObject()
            .put("api","get_category_ranking")
            .put("os_type","android")
            .put("app_version","10.4".toDouble())
            .put("token", tokenString)
            .put("type", type)
            .put("skip", 0)
            .put("take",100)

        return json.toString()
    }
}
