/*
 * Wraps each RankingListInfo as a list item keyed by its userId, and tells ListAdapter that items
 * with the same userId are one row, redrawn only when data-class equality of the wrapped info
 * differs.
 */
package com.zenterio.home.ranking

import androidx.recyclerview.widget.DiffUtil
import com.zenterio.model.RankingListInfo

sealed class HomeRankingItem {
    abstract val id: String
    data class RankingListInfoList(val rankingListInfo: RankingListInfo): HomeRankingItem() {
        override val id: String = rankingListInfo.userId
    }

    class HomeRankingDiffCallback: DiffUtil.ItemCallback<HomeRankingItem>() {
        override fun areItemsTheSame(oldItem: HomeRankingItem, newItem: HomeRankingItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: HomeRankingItem, newItem: HomeRankingItem): Boolean {
            return oldItem == newItem
        }
    }
}
