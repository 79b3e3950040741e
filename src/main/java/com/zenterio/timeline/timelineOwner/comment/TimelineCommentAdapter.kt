/*
 * Shows a flat list of comments and replies, picking a holder for each row from its wrapper type.
 * Raw TimelineComment lists come in through addSubmitList, which wraps them on a background thread
 * and then submits them on Main. Each new call cancels the pending one. Binding passes each row's
 * comment and its matching click listener to the holder.
 */
package com.zenterio.timeline.timelineOwner.comment

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.model.TimelineComment
import com.zenterio.repository.model.TimelineCommentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineCommentAdapter(private val commentClickListener: TimelineCommentHolder.CommentClickListener, private val replyClickListener: TimelineReplyHolder.ReplyClickListener): ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()){
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Tracks the latest pending submission so that a newer call can cancel it. Otherwise an older
     * list could finish after a newer one and overwrite it.
     */
    private var submitJob: Job? = null
    companion object{
        private const val ITEM_VIEW_TYPE_COMMENT = 0
        private const val ITEM_VIEW_TYPE_REPLY = 1
    }
    override fun getItemViewType(position: Int): Int {
        // Comments map to 0 and replies to 1, and onCreateViewHolder picks holders with the same
        // constants.
        return when(getItem(position)){
            is DataItem.TimelineCommentItem -> ITEM_VIEW_TYPE_COMMENT
            is DataItem.TimelineReplyItem -> ITEM_VIEW_TYPE_REPLY
            else -> throw Exception("error get item position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            ITEM_VIEW_TYPE_COMMENT -> TimelineCommentHolder.from(parent)
            ITEM_VIEW_TYPE_REPLY -> TimelineReplyHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    fun addSubmitList(list: List<TimelineComment>) {
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val timelineCommentItemList = createTimelineCommentItemList(list)
            // submitList is called on Main because the list was mapped on a Default thread.
            withContext(Dispatchers.Main) {
                submitList(timelineCommentItemList)
            }
        }
    }

    private fun createTimelineCommentItemList(list: List<TimelineComment>): List<DataItem> {
        // Order is kept: for example, [COMMENT, REPLY, REPLY] becomes one TimelineCommentItem
        // followed by two TimelineReplyItem entries.
        return list.map { timelineComment -> when(timelineComment.commentType){
            TimelineCommentType.COMMENT -> DataItem.TimelineCommentItem(timelineComment)
            TimelineCommentType.REPLY -> DataItem.TimelineReplyItem(timelineComment)
        }}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is TimelineReplyHolder -> {
                // The cast holds because this holder type was created from the view type of this
                // same item class.
                val replyItem = getItem(position) as DataItem.TimelineReplyItem
                holder.bind(replyItem.timelineComment, replyClickListener)}
            is TimelineCommentHolder -> {
                val timelineCommentItem = getItem(position) as DataItem.TimelineCommentItem
                holder.bind(timelineCommentItem.timelineComment, commentClickListener)}
        }
    }


}
