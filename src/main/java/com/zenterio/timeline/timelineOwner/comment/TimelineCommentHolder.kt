/*
 * Fills one comment row with the posting time reformatted into a Japanese date pattern, the name,
 * the text and the avatar image. The reply button shows only for approved comments whose poster
 * has gender code 1 or is the logged-in user. Taps on the avatar go to onAvatarClick. Taps on the
 * reply button or on the row itself go to commentClick. Holders can only be created through
 * from(parent).
 */
package com.zenterio.timeline.timelineOwner.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemTimelineCommentBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.TimelineComment
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import java.text.SimpleDateFormat
import java.util.Locale

//コメント一つを画面に表示する為のViewHolder
class TimelineCommentHolder private constructor(val binding: ItemTimelineCommentBinding): RecyclerView.ViewHolder(binding.root){
    interface CommentClickListener{
        fun commentClick(timelineComment: TimelineComment)
        fun onAvatarClick(timelineComment: TimelineComment)
    }
    fun bind(timelineComment: TimelineComment,commentClickListener: CommentClickListener){
        //日付のフォーマット変換
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        // postingTime must hold digits in yyyyMMddHHmmss order. Text that doesn't parse makes
        // SimpleDateFormat.parse throw ParseException, and bind fails.
        val timelineDate = sdf.parse(timelineComment.postingTime)
        val newSdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.JAPAN)
        val newTimelineCreateDay = newSdf.format(timelineDate!!)
        binding.postingTime.text = newTimelineCreateDay
        binding.name.text = timelineComment.userName
        binding.comment.text = timelineComment.commentText
        //アバターユーザーのイメージを読み込んで表示
        val avatarImgUrl = MediaUrlBuilder().urlString(timelineComment.avatarId,1)
        ImageLoader.load(MyApplication.appContext, avatarImgUrl, binding.avatarImage)
        // Visibility is set on every bind because holders are recycled, so a reused row must not
        // keep the previous comment's state.
        binding.replyBtn.visibility = if (replyBtnVisible(timelineComment)) View.VISIBLE else View.GONE
        //アバター画像、返信ボタン、コメント部分にクリックリスナーを設定
        binding.avatarImage.setOnClickListener{
            commentClickListener.onAvatarClick(timelineComment)
        }
        binding.replyBtn.setOnClickListener {
            commentClickListener.commentClick(timelineComment)
        }
        binding.root.setOnClickListener{
            commentClickListener.commentClick(timelineComment)
        }
    }

    private fun replyBtnVisible(timelineComment: TimelineComment): Boolean {
        //返信ボタンは、Reviewステータスが承認済みで、
        //投稿者の性別コードが1か、投稿者がログインユーザー本人の場合に表示する
        if(timelineComment.reviewStatus != TimelineComment.Status.APPROVED){
            return false
        }
        val prefs = PrefManager.getPreferences(MyApplication.appContext)
        // When prefs is null, loginUserId is null too.
        val loginUserId = prefs?.getString("user_id","")
        val userGenderCode = timelineComment.gender.toInt()
        // For example, an approved comment with gender 2 from another user hides the button, while
        // the same comment from the logged-in user shows it.
        return userGenderCode == 1 || timelineComment.userId == loginUserId
    }

    companion object{
        fun from(parent: ViewGroup): TimelineCommentHolder{
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemTimelineCommentBinding.inflate(layoutInflater, parent,false)
            return TimelineCommentHolder(binding)
        }
    }
}
