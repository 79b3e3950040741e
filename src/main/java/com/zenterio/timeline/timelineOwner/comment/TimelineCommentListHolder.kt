/*
 * Shows a comment thread inside one outer list row through a nested vertical RecyclerView. Each
 * bind builds a new TimelineCommentAdapter with the given listeners and attaches it with a new
 * LinearLayoutManager. It then passes the raw comment list to addSubmitList, which fills the
 * nested list asynchronously.
 */
package com.zenterio.timeline.timelineOwner.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemTimelineCommentListBinding
import com.zenterio.model.TimelineCommentList
import com.zenterio.util.MyApplication

//コメント一覧を画面に表示する為のViewHolder
class TimelineCommentListHolder private constructor(val binding: ItemTimelineCommentListBinding): RecyclerView.ViewHolder(binding.root) {
    /**
     * Assigned in setAdapter, which bind calls first. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TimelineCommentAdapter
    fun bind(timelineCommentList: TimelineCommentList ,commentClickListener: TimelineCommentHolder.CommentClickListener,replyClickListener: TimelineReplyHolder.ReplyClickListener) {
        // A new adapter on every bind means a recycled row drops the previous adapter and its
        // items instead of diffing against them.
        setAdapter(commentClickListener,replyClickListener)
        adapter.addSubmitList(timelineCommentList.commentList)
    }
    private fun setAdapter(commentClickListener: TimelineCommentHolder.CommentClickListener, replyClickListener: TimelineReplyHolder.ReplyClickListener) {
        adapter = TimelineCommentAdapter(commentClickListener,replyClickListener)
        val mLayoutManager = LinearLayoutManager(
            MyApplication.appContext,
            LinearLayoutManager.VERTICAL, false
        )
        binding.commentsRecyclerView.adapter = adapter
        binding.commentsRecyclerView.layoutManager = mLayoutManager
    }
    companion object{
        fun from(parent: ViewGroup): TimelineCommentListHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding: ItemTimelineCommentListBinding = ItemTimelineCommentListBinding.inflate(layoutInflater, parent,false)
            return TimelineCommentListHolder(binding)
        }
    }

}
