package com.zenterio.timeline

import androidx.recyclerview.widget.DiffUtil

/**
 * Same id (the timelineId; empty for the header) means the same row. Holders change the wrapped
 * Timeline in place, so contents also compare the status and counts each item copied when built.
 */
class TimelineDiffCallback : DiffUtil.ItemCallback<TimelineDataItem>() {
    override fun areItemsTheSame(oldItem: TimelineDataItem, newItem: TimelineDataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TimelineDataItem, newItem: TimelineDataItem): Boolean {
        return oldItem == newItem &&
                oldItem.status == newItem.status &&
                oldItem.commentCount == newItem.commentCount &&
                oldItem.likeCount == newItem.likeCount
    }
}
