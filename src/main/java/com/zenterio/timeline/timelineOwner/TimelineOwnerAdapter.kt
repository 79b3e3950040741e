/*
 * Fills a RecyclerView with an owner-post header followed by at most one comment-list block.
 * addHeaderAndSubmitList builds that item list in a background coroutine and hands it to
 * ListAdapter on the main thread. getItemViewType and onCreateViewHolder map each item kind to its
 * holder class, and onBindViewHolder binds the header with the timeline given to the constructor.
 * Binding the header also stores its holder, so updateTimelineLike and updateTimelineCommentCount
 * can only be used once the header has been bound.
 */
package com.zenterio.timeline.timelineOwner

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineComment
import com.zenterio.model.TimelineCommentList
import com.zenterio.repository.model.AddTimeLineLikeResult
import com.zenterio.timeline.timelineOwner.comment.TimelineCommentHolder
import com.zenterio.timeline.timelineOwner.comment.TimelineCommentListHolder
import com.zenterio.timeline.timelineOwner.comment.TimelineReplyHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineOwnerAdapter(
    private val ownerClickListener: TimelineOwnerHolder.OwnerClickListener,
    private val commentClickListener: TimelineCommentHolder.CommentClickListener,
    private val replyClickListener: TimelineReplyHolder.ReplyClickListener,
    private val timeline: Timeline
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    companion object {
        private const val ITEM_VIEW_TYPE_OWNER_POST = 0
        private const val ITEM_VIEW_TYPE_COMMENT_LIST = 1
    }

    override fun getItemViewType(position: Int): Int {
        // No else branch is needed because DataItem is sealed and both subclasses are covered.
        return when (getItem(position)) {
            is DataItem.OwnerPostItem -> ITEM_VIEW_TYPE_OWNER_POST
            is DataItem.CommentListItem -> ITEM_VIEW_TYPE_COMMENT_LIST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_OWNER_POST -> TimelineOwnerHolder.from(parent)
            // Only the two view types from getItemViewType are expected, so any other value is
            // treated as an error.
            ITEM_VIEW_TYPE_COMMENT_LIST -> TimelineCommentListHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimelineOwnerHolder -> {
                // The most recently bound header holder is kept so that like and comment-count
                // changes can be pushed to it directly without a rebind.
                ownerHolder = holder
                holder.bind(timeline, ownerClickListener)
            }
            is TimelineCommentListHolder -> {
                val commentListItem = getItem(position) as DataItem.CommentListItem
                holder.bind(commentListItem.timelineCommentList, commentClickListener, replyClickListener)
            }
        }
    }

    private lateinit var ownerHolder: TimelineOwnerHolder
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    // Builds the owner header plus comments off the main thread, then submits on the main thread
    fun addHeaderAndSubmitList(list: List<TimelineComment>?) {
        // Cancelling the previous build stops an older, slower submission from landing after a
        // newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = when (list) {
                // Null gives just the header; otherwise, for example, three comments give two
                // items: the header and one block wrapping all three comments.
                null -> listOf(DataItem.OwnerPostItem)
                else -> listOf(DataItem.OwnerPostItem) + DataItem.CommentListItem(TimelineCommentList(list.toMutableList()))
            }
            // ListAdapter's submitList is called on the main thread, while the list building above
            // stays on Dispatchers.Default.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    /**
     * ownerHolder is lateinit, so calling this before any header bind throws
     * UninitializedPropertyAccessException.
     */
    fun updateTimelineLike(timeLineLikeResult: AddTimeLineLikeResult) {
        ownerHolder.updateTimelineLike(timeLineLikeResult)
    }

    fun updateTimelineCommentCount(commentCount: Int) {
        ownerHolder.updateCommentCount(commentCount)
    }
}
