/*
 * Declares a OneShotWithCommand parameterized by RankingListRequestInfo and an ArrayList of
 * RankingListInfo.
 */
package com.zenterio.repository.model

import com.zenterio.model.RankingListInfo

interface GetRankingList :
    OneShotWithCommand<RankingListRequestInfo, ArrayList<RankingListInfo>>
