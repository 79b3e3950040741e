/*
 * A RecyclerView view holder for one reply row in a timeline comment thread. from() inflates the
 * row layout, and bind() fills it from a TimelineComment and wires its taps to a
 * ReplyClickListener. A tap on the avatar passes the comment on, while a tap anywhere else on the
 * row calls commentClick with no argument.
 */
package com.zenterio.timeline.timelineOwner.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemTimelineReplyBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.TimelineComment
import com.zenterio.util.MyApplication
import java.text.SimpleDateFormat
import java.util.Locale

class TimelineReplyHolder private constructor(val binding: ItemTimelineReplyBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): TimelineReplyHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the row to the RecyclerView, which adds item views
            // itself.
            val binding = ItemTimelineReplyBinding.inflate(layoutInflater, parent, false)

            return TimelineReplyHolder(binding)
        }
    }

    fun bind(timelineComment: TimelineComment, replyClickListener: ReplyClickListener) {
        binding.apply {
            // postingTime is read as a 14-digit stamp from year down to second, then shown as
            // year, month, day and minute with Japanese unit characters.
            val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(timelineComment.postingTime)
            val sdf: SimpleDateFormat =  SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.JAPAN)
            postingTime.text = sdf.format(date!!)
            name.text = timelineComment.userName
            comment.text = timelineComment.commentText
            // The loader gets the application context, not the row's view context.
            val imageUrl = MediaUrlBuilder().urlString(timelineComment.avatarId, 1)
            ImageLoader.load(MyApplication.appContext, imageUrl, avatarImage)

            // Both listeners are set again on every bind, so a recycled holder's lambdas capture
            // the comment it currently shows.
            avatarImage.setOnClickListener {
                replyClickListener.onAvatarClick(timelineComment)
            }

            root.setOnClickListener {
                replyClickListener.commentClick()
            }
        }
    }

    interface ReplyClickListener {
        fun onAvatarClick(timelineComment: TimelineComment)
        fun commentClick()
    }
}
