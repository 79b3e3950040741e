package com.zenterio.repository.factory

import com.zenterio.api.getRankingList.RankingListHelper
import com.zenterio.repository.model.GetRankingList

/**
 * Gives Repository the GetRankingList implementation to call.
 */
object GetRankingListFactory {
    fun create(): GetRankingList = RankingListHelper()
}
