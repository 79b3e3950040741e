/*
 * Binds one reaction to the user's own timeline content into a row of the reaction list: avatar,
 * an HTML title naming who reacted to what, a relative time, comment text and, for image posts,
 * the post image. from() inflates the row and bind() fills it. bind() sets every view in both
 * branches because RecyclerView reuses the holder for other items. Rows newer than the saved
 * latest time get a highlight, and taps go to the listener passed to bind().
 */
package com.zenterio.timeline.reactionList.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemTimelineReactionBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.TimelineContentsType
import com.zenterio.model.TimelineReaction
import com.zenterio.model.TimelineReactionType
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimelineReactionContentsHolder private constructor(
    val binding: ItemTimelineReactionBinding,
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
        // actionTime must follow the yyyyMMddHHmmss pattern, or parse throws ParseException. The
        // epoch milliseconds and the current time then produce the relative label.
        val updateTimeDate: Date = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.JAPAN)
            .parse(timelineReaction.actionTime)!!
        binding.actionTime.text = Extension.timeAgoSinceDate(updateTimeDate.time, System.currentTimeMillis())
        //タイムラインコンテンツの情報
        binding.contentText.text = timelineReaction.commentText
        ImageLoader.load(
            MyApplication.appContext,
            MediaUrlBuilder().urlString( timelineReaction.avatarId, 1),
            binding.avatarImageView)
        // Hiding the card for other types also clears an image left over from a recycled row.
        if(timelineReaction.contentsType == TimelineContentsType.POST_IMAGE){
            //コンテンツイメージ
            binding.contentsImageCard.visibility = View.VISIBLE
            ImageLoader.load(
                MyApplication.appContext,
                MediaUrlBuilder().urlString(timelineReaction.contentsImageId, 1),
                binding.contentsImage)
        }else{
            binding.contentsImageCard.visibility = View.GONE
        }
        //背景色を設定
        if(timelineReaction.actionTime.toLong() > savedTimelineReactionLatestDate.toLong()){
            // Both strings are read as longs in the same digit layout, so a later time is the
            // larger number. For example, a value ending 05 beats a saved value ending 04 and is
            // highlighted, while an equal value gets white. Empty or non-digit text throws
            // NumberFormatException.
            binding.root.background = MyApplication.appContext.getDrawable(R.color.light_blue_opacity)
        }else{
            binding.root.background = MyApplication.appContext.getDrawable(R.color.white)
        }

        // The listener passed to bind() receives these clicks, not the constructor field. The
        // lambdas capture this reaction's ids, so a reused row reports its current item.
        binding.avatarImageView.setOnClickListener {
            itemClickListener.onAvatarClick(timelineReaction.userId)
        }
        binding.root.setOnClickListener {
            itemClickListener.onItemClick(timelineReaction.timelineId)
        }
    }

    /**
     * Builds HTML: the user name wrapped by the bold_text resource, then fixed phrases naming the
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
        // With no else branch, this compiles only while it covers every TimelineReactionType
        // constant.
        return when(timelineReactionType){
            TimelineReactionType.REPLY -> "返信"
            TimelineReactionType.LIKE -> "いいね"
            TimelineReactionType.COMMENT -> "コメント"
        }
    }

    private fun selectSubjectTextByContentsType(contentsType: TimelineContentsType): String {
        // COMMENT gets its own word, and every other contents type falls back to the generic post
        // word.
        return when(contentsType){
            TimelineContentsType.COMMENT -> "コメント"
            else -> "投稿"
        }
    }

    companion object {
        fun from(parent: ViewGroup, itemClickListener: ItemClickListener): TimelineReactionContentsHolder {
            val binding = ItemTimelineReactionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TimelineReactionContentsHolder(
                binding,
                itemClickListener
            )
        }
    }
}
