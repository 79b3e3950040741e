/*
 * Shows timeline reactions in a RecyclerView as two kinds of row. A caller passes raw reactions to
 * addSubmitList, which sorts each one into a like or contents item on a background coroutine and
 * hands the result to the ListAdapter on the main thread. getItemViewType maps each item kind to a
 * view type, and onCreateViewHolder builds the matching holder. onBindViewHolder then gives that
 * holder the reaction, its listener and the saved latest reaction date.
 */
package com.zenterio.timeline.reactionList

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.model.TimelineReaction
import com.zenterio.model.TimelineReactionType
import com.zenterio.timeline.reactionList.holders.TimelineReactionContentsHolder
import com.zenterio.timeline.reactionList.holders.TimelineReactionLikeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineReactionListAdapter(
    private val reactionLikeClickListener: TimelineReactionLikeHolder.ItemClickListener,
    private val reactionContentsListener: TimelineReactionContentsHolder.ItemClickListener,
    private val savedLatestReactionDate: String
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * The Default dispatcher keeps the loop that builds items off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the last build so that a newer call can cancel it.
     */
    private var submitJob: Job? = null

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is DataItem.LikeItem -> ITEM_REACTION_LIKE
            is DataItem.ContentsItem -> ITEM_REACTION_CONTENTS
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_REACTION_LIKE -> TimelineReactionLikeHolder.from(parent, reactionLikeClickListener)
            ITEM_REACTION_CONTENTS -> TimelineReactionContentsHolder.from(
                parent,
                reactionContentsListener
            )
            else -> throw ClassCastException("Unknown viewType $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimelineReactionLikeHolder -> {
                // The cast holds because getItemViewType gave this position the like view type
                // only for a LikeItem, so this holder was created for one.
                val latestUpdateItem = getItem(position) as DataItem.LikeItem
                holder.bind(
                    latestUpdateItem.timelineReaction,
                    reactionLikeClickListener,
                    savedLatestReactionDate
                )
            }
            is TimelineReactionContentsHolder -> {
                val latestUpdateItem = getItem(position) as DataItem.ContentsItem
                holder.bind(
                    latestUpdateItem.timelineReaction,
                    reactionContentsListener,
                    savedLatestReactionDate
                )
            }
        }
    }

    // Builds the items off the main thread, then submits them on the main thread.
    fun addSubmitList(list: List<TimelineReaction>) {
        // Cancelling the earlier build stops an older, still-running list from being submitted
        // after a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = createTimelineDataItemList(list)
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    private fun createTimelineDataItemList(list: List<TimelineReaction>): List<DataItem> {
        val mutableDataItemList = mutableListOf<DataItem>()
        for (timelineReaction in list) {
            when (timelineReaction.reactionType) {
                // Only LIKE reactions become like rows, and every other reaction type falls
                // through to a contents row.
                TimelineReactionType.LIKE -> mutableDataItemList.add(DataItem.LikeItem(timelineReaction))
                else -> mutableDataItemList.add(DataItem.ContentsItem(timelineReaction))
            }
        }
        return mutableDataItemList
    }

    companion object {
        /**
         * These are the view type codes that getItemViewType returns and onCreateViewHolder
         * matches.
         */
        private const val ITEM_REACTION_LIKE = 0
        private const val ITEM_REACTION_CONTENTS = 1
    }
}
