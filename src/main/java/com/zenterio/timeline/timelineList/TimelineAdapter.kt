/*
 * Shows a mixed timeline of header, text, image and movie entries in a RecyclerView, picking a
 * holder type from each item's class and routing clicks to the listener passed in for that kind.
 * Lists come in through addSubmitList, which records the new list's last index, cancels any
 * pending submission and hands the list to ListAdapter's diffing on the main thread. When a text,
 * image or movie item at that recorded index is bound, its posting time goes to
 * NearTheBottomListener.
 */
package com.zenterio.timeline.timelineList

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.timeline.TimelineDataItem
import com.zenterio.timeline.TimelineDiffCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineAdapter(
        private val textHolderItemClickListener: TimelineTextHolder.ItemClickListener,
        private val imageHolderItemClickListener: TimelineImageHolder.ItemClickListener,
        private val videoHolderItemClickListener: TimelineMovieHolder.ItemClickListener,
        private val headerClickListener: TimelineBannerHolder.ItemClickListener,
        private val nearTheBottomListener: NearTheBottomListener

) : ListAdapter<TimelineDataItem, RecyclerView.ViewHolder>(TimelineDiffCallback()){

    /**
     * Last index of the list most recently given to addSubmitList, for example 20 for a 21-item
     * list; it is 0 before any submit.
     */
    private var nearTheBottomPosition: Int =0

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_TEXT = 1
        private const val ITEM_VIEW_TYPE_IMAGE = 2
        private const val ITEM_VIEW_TYPE_MOVIE = 3
    }

    /**
     * Runs submissions on the Default dispatcher and is also handed to every movie holder through
     * its from call.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Latest submission, kept so a newer call can cancel it if it has not yet reached the main
     * thread.
     */
    private var submitJob: Job? = null

    /**
     * Maps each item class to a view type constant; onCreateViewHolder maps the same constants
     * back to holder classes, so the two must stay in step.
     */
    override fun getItemViewType(position: Int): Int =
            when(getItem(position)){
                is TimelineDataItem.Header -> ITEM_VIEW_TYPE_HEADER
                is TimelineDataItem.TimelineItemText -> ITEM_VIEW_TYPE_TEXT
                is TimelineDataItem.TimelineItemImage -> ITEM_VIEW_TYPE_IMAGE
                is TimelineDataItem.TimelineItemMovie -> ITEM_VIEW_TYPE_MOVIE
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            ITEM_VIEW_TYPE_HEADER -> TimelineBannerHolder.from(parent)
            ITEM_VIEW_TYPE_TEXT -> TimelineTextHolder.from(parent)
            ITEM_VIEW_TYPE_IMAGE -> TimelineImageHolder.from(parent)
            ITEM_VIEW_TYPE_MOVIE -> TimelineMovieHolder.from(parent, adapterScope)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /* onBindViewHolder
       - simply binds a view with a ViewHolder, and should be very quick so that a smooth scrolling is possible.*/

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts below rely on getItemViewType having created the matching holder for this
        // position.
        when(holder){
            is TimelineBannerHolder -> {
                // Headers skip nearTheBottomHandling, so a header at the last index never
                // notifies.
                val item = getItem(position) as TimelineDataItem.Header
                holder.bind(item.timelineHeader, headerClickListener)
            }
            is TimelineTextHolder -> {
                val item = getItem(position) as TimelineDataItem.TimelineItemText
                nearTheBottomHandling(position, item.timeline.postingTime)
                holder.bind(item.timeline, textHolderItemClickListener)
            }
            is TimelineImageHolder -> {
                val item = getItem(position) as TimelineDataItem.TimelineItemImage
                nearTheBottomHandling(position, item.timeline.postingTime)
                holder.bind(item.timeline, imageHolderItemClickListener)
            }
            is TimelineMovieHolder -> {
                val item = getItem(position) as TimelineDataItem.TimelineItemMovie
                nearTheBottomHandling(position, item.timeline.postingTime)
                holder.bind(item.timeline, videoHolderItemClickListener)
            }
        }
    }

    fun addSubmitList(list: List<TimelineDataItem>) {

        // Set before the list is actually submitted, so any bind in between already compares
        // against the new last index, for example 9 for a 10-item list.
        nearTheBottomPosition = list.lastIndex

        submitJob?.cancel()
        submitJob = adapterScope.launch {

            withContext(Dispatchers.Main) {
                submitList(list)
            }
        }

    }

    /* Notifies the listener with the posting time when the last item of the submitted list is bound */

    private fun nearTheBottomHandling(position: Int, lastPostTime: String) {

        if(position != nearTheBottomPosition){ // only the last position triggers the listener
            return
        }

        // Fires on every bind of that position, including when it is rebound after scrolling away
        // and back.
        nearTheBottomListener.onNearTheBottom(lastPostTime)

    }

    interface NearTheBottomListener{
        fun onNearTheBottom(lastPostTime: String)
    }

}
