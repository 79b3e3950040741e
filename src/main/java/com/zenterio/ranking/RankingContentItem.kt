/*
 * Wraps ranking list entries in a sealed type whose id is taken from each entry's user id.
 */
package com.zenterio.ranking

import com.zenterio.model.RankingListInfo

sealed class RankingContentItem(){
    data class RankingContentListItem(val rankingListInfo: RankingListInfo): RankingContentItem(){
        override val id = rankingListInfo.userId
    }
    abstract val id: String
}
