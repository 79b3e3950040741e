package com.zenterio.ranking

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the ranked user's userId) means the same row; contents compare by equality.
 */
class DiffCallback : DiffUtil.ItemCallback<RankingContentItem>() {
    override fun areItemsTheSame(oldItem: RankingContentItem, newItem: RankingContentItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RankingContentItem, newItem: RankingContentItem): Boolean {
        return oldItem == newItem
    }
}
