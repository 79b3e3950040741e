/*
 * Shows a user's timeline posts in a RecyclerView as text, image or movie rows. It also tells a
 * listener when the row at the last index of the newest list is bound, so the caller can load
 * older posts. addSubmitList wraps each Timeline in a matching TimelineDataItem on a background
 * coroutine, then submits the list on the main thread, where ListAdapter diffs it with
 * TimelineDiffCallback. getItemViewType turns each item's subclass into an int, onCreateViewHolder
 * turns that int into a holder, and onBindViewHolder binds the holder and runs the near-the-bottom
 * check. addSubmitList writes nearTheBottomPosition and that check reads it.
 */
package com.zenterio.timeline.timelineListByUserId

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

class TimelineListByUserIdAdapter(
    private val textHolderItemClickListener: TimelineTextHolder.ItemClickListener,
    private val imageHolderItemClickListener: TimelineImageHolder.ItemClickListener,
    private val videoHolderItemClickListener: TimelineMovieHolder.ItemClickListener,
    private val nearTheBottomListener: NearTheBottomListener,
) :
    ListAdapter<TimelineDataItem, RecyclerView.ViewHolder>(TimelineDiffCallback()) {
    /**
     * Builds item lists in addSubmitList and is handed to every movie holder; it is created once
     * per adapter.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    companion object {
        private const val ITEM_VIEW_TYPE_TEXT = 1
        private const val ITEM_VIEW_TYPE_IMAGE = 2
        private const val ITEM_VIEW_TYPE_MOVIE = 3
    }

    /**
     * RecyclerView passes the value returned here back to onCreateViewHolder as viewType, so both
     * methods must use the same three constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TimelineDataItem.TimelineItemText -> ITEM_VIEW_TYPE_TEXT
            is TimelineDataItem.TimelineItemImage -> ITEM_VIEW_TYPE_IMAGE
            is TimelineDataItem.TimelineItemMovie -> ITEM_VIEW_TYPE_MOVIE
            else -> throw ClassCastException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_TEXT -> TimelineTextHolder.from(
                parent
            )
            ITEM_VIEW_TYPE_IMAGE -> TimelineImageHolder.from(
                parent
            )
            ITEM_VIEW_TYPE_MOVIE -> TimelineMovieHolder.from(
                parent,
                adapterScope
            )
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Each cast is valid because getItemViewType chose the holder class from the same item's
     * subclass.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimelineTextHolder) {
            val textItem = getItem(position) as TimelineDataItem.TimelineItemText
            // For example, after addSubmitList with 20 posts, binding position 19 passes that
            // post's postingTime to the listener.
            nearTheBottomHandling(position, textItem.timeline.postingTime)
            holder.bind(
                textItem.timeline,
                textHolderItemClickListener
            )
        } else if (holder is TimelineImageHolder) {
            val imageItem = getItem(position) as TimelineDataItem.TimelineItemImage
            nearTheBottomHandling(position, imageItem.timeline.postingTime)
            holder.bind(
                imageItem.timeline,
                imageHolderItemClickListener
            )
        } else if (holder is TimelineMovieHolder) {
            val movieItem = getItem(position) as TimelineDataItem.TimelineItemMovie
            nearTheBottomHandling(position, movieItem.timeline.postingTime)
            holder.bind(
                movieItem.timeline,
                videoHolderItemClickListener
            )
        }
    }

    /**
     * Updated at once in addSubmitList, before the background submit finishes. For an empty list
     * lastIndex is -1, so no position matches.
     */
    private var nearTheBottomPosition = 0
    private var submitJob: Job? = null
    fun addSubmitList(list: List<Timeline>) {
        nearTheBottomPosition = list.lastIndex
        // Build the items off the main thread, then submit them on the main thread.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val timelineDataItemList =
                createTimelineDataItemList(list)
            withContext(Dispatchers.Main) {
                submitList(timelineDataItemList)
            }
        }
    }

    /**
     * The listener fires each time this exact position is bound, so scrolling away and back can
     * call it again.
     */
    private fun nearTheBottomHandling(position: Int, lastPostTime: String) {
        if (position != nearTheBottomPosition) return
        nearTheBottomListener.onNearTheBottom(lastPostTime)
    }

    /**
     * Keeps the input order and creates one item for each Timeline.
     */
    private fun createTimelineDataItemList(list: List<Timeline>): List<TimelineDataItem> {
        val result = arrayListOf<TimelineDataItem>()
        list.forEach { timeline ->
            result.add(
                when (timeline.timelineType) {
                    TimelineType.TEXT -> TimelineDataItem.TimelineItemText(timeline)
                    TimelineType.IMAGE -> TimelineDataItem.TimelineItemImage(timeline)
                    TimelineType.MOVIE -> TimelineDataItem.TimelineItemMovie(timeline)
                    TimelineType.STORY -> TODO()
                }
            )
        }
        return result
    }

    /**
     * lastPostTime is the postingTime of the item bound at the last index of the newest submitted
     * list.
     */
    interface NearTheBottomListener {
        fun onNearTheBottom(lastPostTime: String)
    }
}
