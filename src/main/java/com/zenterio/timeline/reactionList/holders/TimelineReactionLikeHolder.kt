/*
 * Binds a like reaction row with the same title, avatar, highlight and click handling as the
 * general reaction row. It differs by showing the reacted content's own text and a fixed red
 * filled heart, with no action time and no post image. from() inflates the row and bind() fills it
 * on each reuse. The background is set in both branches so a recycled row never keeps another
 * item's highlight.
 */
package com.zenterio.timeline.reactionList.holders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemTimelineReactionLikeBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.TimelineContentsType
import com.zenterio.model.TimelineReaction
import com.zenterio.model.TimelineReactionType
import com.zenterio.util.MyApplication

class TimelineReactionLikeHolder private constructor(
    val binding: ItemTimelineReactionLikeBinding,
    val itemClickListener: ItemClickListener
) : RecyclerView.ViewHolder(binding.root) {
    interface ItemClickListener {
        fun onItemClick(timelineId: String)
        fun onAvatarClick(userId: String)
    }

    fun bind(
        timelineReaction: TimelineReaction,
        itemClickListener: ItemClickListener,
        savedTimelineReactionLatestDate: String
    ){
        //アクションしたユーザーの情報
        binding.title.text = HtmlCompat.fromHtml(
            getTitleText(timelineReaction.userName, timelineReaction.reactionType, timelineReaction.contentsType),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        //タイムラインコンテンツの情報
        binding.contentText.text = timelineReaction.contentsText
        // The icon and red tint are set on every bind, whatever the reaction type.
        binding.likeImage.setImageResource(R.drawable.icons_heart_fill_96)
        binding.likeImage.imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.red))
        ImageLoader.load(
            MyApplication.appContext,
            MediaUrlBuilder().urlString( timelineReaction.avatarId, 1),
            binding.avatarImageView)
        //背景色を設定
        if(timelineReaction.actionTime.toLong() > savedTimelineReactionLatestDate.toLong()){
            // Highlighted when actionTime, read as a yyyyMMddHHmmss long, is greater than the
            // saved value, so an equal time stays white. Non-digit text throws
            // NumberFormatException.
            binding.root.background = MyApplication.appContext.getDrawable(R.color.light_blue_opacity)
        }else{
            binding.root.background = MyApplication.appContext.getDrawable(R.color.white)
        }

        // Uses the listener passed to bind(), capturing this reaction's ids at bind time.
        binding.avatarImageView.setOnClickListener {
            itemClickListener.onAvatarClick(timelineReaction.userId)
        }
        binding.root.setOnClickListener {
            itemClickListener.onItemClick(timelineReaction.timelineId)
        }
    }

    /**
     * Returns HTML for fromHtml: the bold_text-wrapped user name, then fixed phrases for the
     * content kind and the reaction kind.
     */
    private fun getTitleText(
        userName: String,
        timelineReactionType: TimelineReactionType,
        contentsType: TimelineContentsType
    ): String {
        return MyApplication.appContext.getString(R.string.bold_text, userName) + "さんが" + "あなたの" + selectSubjectTextByContentsType(contentsType) + "に" + selectSubjectTextByReactionType(
            timelineReactionType
        ) + "しました"
    }

    private fun selectSubjectTextByReactionType(timelineReactionType: TimelineReactionType): String {
        // An exhaustive when without else, so a new reaction type must be added here before it
        // compiles.
        return when(timelineReactionType){
            TimelineReactionType.REPLY -> "返信"
            TimelineReactionType.LIKE -> "いいね"
            TimelineReactionType.COMMENT -> "コメント"
        }
    }

    private fun selectSubjectTextByContentsType(contentsType: TimelineContentsType): String {
        // Only COMMENT is distinguished; every other contents type gets the generic post word.
        return when(contentsType){
            TimelineContentsType.COMMENT -> "コメント"
            else -> "投稿"
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        fun from(parent: ViewGroup, itemClickListener: ItemClickListener): TimelineReactionLikeHolder {
            val binding = ItemTimelineReactionLikeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TimelineReactionLikeHolder(
                binding,
                itemClickListener
            )
        }
    }
}
