/*
 * Shows Timeline records as a RecyclerView list with three row kinds: text, image and movie.
 * addSubmitList wraps each Timeline in a TimelineDataItem on a background coroutine, then passes
 * the result to ListAdapter.submitList on the main thread, where TimelineDiffCallback compares it
 * with the current list. getItemViewType maps each wrapper to a view-type constant,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds the holder with that
 * kind's click listener. adapterScope is shared by the list conversion and every movie holder.
 */
package com.zenterio.timeline.myLikedList

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineType
import com.zenterio.timeline.TimelineDataItem
import com.zenterio.timeline.TimelineDiffCallback
import com.zenterio.timeline.timelineList.TimelineImageHolder
import com.zenterio.timeline.timelineList.TimelineMovieHolder
import com.zenterio.timeline.timelineList.TimelineTextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineMyLikedListAdapter(
    private val textHolderItemClickListener: TimelineTextHolder.ItemClickListener,
    private val imageHolderItemClickListener: TimelineImageHolder.ItemClickListener,
    private val videoHolderItemClickListener: TimelineMovieHolder.ItemClickListener
) :
    ListAdapter<TimelineDataItem, RecyclerView.ViewHolder>(TimelineDiffCallback()) {

    /**
     * Set to lastIndex of the latest list given to addSubmitList, so an empty list stores -1 and a
     * list of 20 stores 19.
     */
    private var nearTheBottomPosition = 0

    companion object {
        private const val ITEM_VIEW_TYPE_TEXT = 1
        private const val ITEM_VIEW_TYPE_IMAGE = 2
        private const val ITEM_VIEW_TYPE_MOVIE = 3
    }

    /**
     * Runs list conversion off the main thread and is also handed to each movie holder, so their
     * work runs in this same scope.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Only the latest conversion is kept; a new call cancels the one still pending.
     */
    private var submitJob: Job? = null

    /**
     * Any wrapper subtype outside the three known ones falls back to the movie type, so
     * onCreateViewHolder only gets these three constants from here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TimelineDataItem.TimelineItemText -> ITEM_VIEW_TYPE_TEXT
            is TimelineDataItem.TimelineItemImage -> ITEM_VIEW_TYPE_IMAGE
            is TimelineDataItem.TimelineItemMovie -> ITEM_VIEW_TYPE_MOVIE
            else -> ITEM_VIEW_TYPE_MOVIE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_TEXT -> TimelineTextHolder.from(parent)
            ITEM_VIEW_TYPE_IMAGE -> TimelineImageHolder.from(parent)
            ITEM_VIEW_TYPE_MOVIE -> TimelineMovieHolder.from(parent, adapterScope)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Each branch casts the item to the wrapper kind tied to this holder's view type and binds
        // it with that kind's own listener.
        when (holder) {
            is TimelineTextHolder -> {
                val timelineItem = getItem(position) as TimelineDataItem.TimelineItemText
                holder.bind(
                    timeline = timelineItem.timeline,
                    textHolderItemClickListener
                )
            }
            is TimelineImageHolder -> {
                val timelineItem = getItem(position) as TimelineDataItem.TimelineItemImage
                holder.bind(
                    timeline = timelineItem.timeline,
                    imageHolderItemClickListener
                )
            }
            is TimelineMovieHolder -> {
                val timelineItem = getItem(position) as TimelineDataItem.TimelineItemMovie
                holder.bind(
                    timeline = timelineItem.timeline,
                    videoHolderItemClickListener
                )
            }
        }
    }

    fun addSubmitList(list: List<Timeline>) {
        nearTheBottomPosition = list.lastIndex
        // Cancelling first stops an older, slower conversion from reaching submitList after a
        // newer list has been submitted.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val timelineItems = createTimelineDataItemList(list)
            // submitList runs on the main thread, and ListAdapter then computes the diff against
            // the current items.
            withContext(Dispatchers.Main) {
                submitList(timelineItems)
            }
        }
    }

    /**
     * Keeps input order with one wrapper per Timeline, so TEXT, MOVIE becomes TimelineItemText,
     * TimelineItemMovie.
     */
    private fun createTimelineDataItemList(list: List<Timeline>): List<TimelineDataItem> {
        val result = mutableListOf<TimelineDataItem>()
        list.forEach {
            when (it.timelineType) {
                TimelineType.TEXT -> result.add(TimelineDataItem.TimelineItemText(it))
                TimelineType.IMAGE -> result.add(TimelineDataItem.TimelineItemImage(it))
                TimelineType.MOVIE -> result.add(TimelineDataItem.TimelineItemMovie(it))
                TimelineType.STORY -> TODO()    //ストーリーは除く
            }
        }
        return result
    }

    interface NearTheBottomListener {
        fun onNearTheBottom(lastPostTime: String)
    }
}
