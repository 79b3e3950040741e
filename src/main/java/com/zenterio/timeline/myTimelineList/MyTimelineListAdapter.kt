/*
 * Shows a list of timelines in a RecyclerView, with a separate row layout for text, image and
 * movie posts. addSubmitList wraps each Timeline in the TimelineDataItem subtype that matches its
 * type on a background coroutine, then hands the result to ListAdapter on the main thread for
 * diffing with TimelineDiffCallback. getItemViewType, onCreateViewHolder and onBindViewHolder then
 * pair each subtype with its holder and click listener. nearTheBottomPosition is set by
 * addSubmitList and read during binding, so that binding the last row of the latest list reports
 * that row's posting time to NearTheBottomListener.
 */
package com.zenterio.timeline.myTimelineList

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

class MyTimelineListAdapter(
    private val textHolderItemClickListener: TimelineTextHolder.ItemClickListener,
    private val imageHolderItemClickListener: TimelineImageHolder.ItemClickListener,
    private val videoHolderItemClickListener: TimelineMovieHolder.ItemClickListener,
    private val nearTheBottomListener: NearTheBottomListener
) : ListAdapter<TimelineDataItem,
        RecyclerView.ViewHolder>(TimelineDiffCallback()) {

    /**
     * Last index of the most recent list given to addSubmitList, and 0 before any list. A 20-item
     * list stores 19, so only binding position 19 fires the listener. An empty list stores -1,
     * which no position matches.
     */
    private var nearTheBottomPosition = 0
    /**
     * Used for building item lists and also passed to every TimelineMovieHolder the adapter
     * creates.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Build job for the newest list. It is cancelled when another list arrives, so an older build
     * is not submitted over a newer one.
     */
    private var submitJob: Job? = null

    companion object {
        private const val ITEM_VIEW_TYPE_TEXT = 1
        private const val ITEM_VIEW_TYPE_IMAGE = 2
        private const val ITEM_VIEW_TYPE_MOVIE = 3
    }

    override fun getItemViewType(position: Int): Int {
        // The else branch covers TimelineItemMovie, the only other subtype that
        // createTimelineDataItemList produces.
        return when (getItem(position)) {
            is TimelineDataItem.TimelineItemText -> ITEM_VIEW_TYPE_TEXT
            is TimelineDataItem.TimelineItemImage -> ITEM_VIEW_TYPE_IMAGE
            else -> ITEM_VIEW_TYPE_MOVIE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_TEXT -> TimelineTextHolder.from(parent)
            ITEM_VIEW_TYPE_IMAGE -> TimelineImageHolder.from(parent)
            // Only movie holders receive adapterScope.
            ITEM_VIEW_TYPE_MOVIE -> TimelineMovieHolder.from(parent, adapterScope)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been created for this position's view type, so the
        // holder class and the item subtype always match. The near-bottom check runs before the
        // row is bound.
        when (holder) {
            is TimelineTextHolder -> {
                val nextItem = getItem(position) as TimelineDataItem.TimelineItemText
                nearTheBottomHandling(position, nextItem.timeline.postingTime)
                holder.bind(nextItem.timeline, textHolderItemClickListener)
            }
            is TimelineImageHolder -> {
                val nextItem = getItem(position) as TimelineDataItem.TimelineItemImage
                nearTheBottomHandling(position, nextItem.timeline.postingTime)
                holder.bind(nextItem.timeline, imageHolderItemClickListener)
            }
            is TimelineMovieHolder -> {
                val nextItem = getItem(position) as TimelineDataItem.TimelineItemMovie
                nearTheBottomHandling(position, nextItem.timeline.postingTime)
                holder.bind(nextItem.timeline, videoHolderItemClickListener)
            }
        }
    }

    fun addSubmitList(list: List<Timeline>) {
        // The index is updated right away, while the new items reach the adapter only later. Until
        // then, rows of the previous list are compared against the new last index.
        nearTheBottomPosition = list.lastIndex
        // Build the items in the background, then submit them on the main thread
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = createTimelineDataItemList(list)
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    private fun nearTheBottomHandling(position: Int, lastPostTime: String) {
        // Fires on every bind of that position, so a row that is scrolled away and rebound reports
        // the same posting time again.
        if (position != nearTheBottomPosition) return
        nearTheBottomListener.onNearTheBottom(lastPostTime)
    }

    private fun createTimelineDataItemList(list: List<Timeline>): List<TimelineDataItem> {
        val timelineDataItemList = mutableListOf<TimelineDataItem>()
        // Produces one item per Timeline, in the same order, for TEXT, IMAGE and MOVIE.
        list.forEach {
            timelineDataItemList.add(
                when (it.timelineType) {
                    TimelineType.TEXT -> TimelineDataItem.TimelineItemText(it)
                    TimelineType.IMAGE -> TimelineDataItem.TimelineItemImage(it)
                    TimelineType.MOVIE -> TimelineDataItem.TimelineItemMovie(it)
                    TimelineType.STORY -> {
                        throw NotImplementedError()
                    }
                }
            )
        }
        return timelineDataItemList
    }

    /**
     * Receives the posting time of the last row of the latest submitted list whenever that row is
     * bound.
     */
    interface NearTheBottomListener {
        fun onNearTheBottom(lastPostTime: String)
    }
}
