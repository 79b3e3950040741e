/*
 * Binds one text-only timeline post into a RecyclerView row. It fills the name, contents, counts,
 * age, region, relative posting time, avatar, label visibility and status icon from a Timeline,
 * and routes taps to an ItemClickListener supplied by the caller. A like tap notifies the
 * listener, then mutates the same Timeline object and redraws the heart locally. It reads the
 * current like state from the heart's tint, so setAddLikeView and setRemoveLikeView keep the tint
 * and isLiked in step. Call bind on every reuse, because the click handlers capture the Timeline
 * passed to it.
 */
package com.zenterio.timeline.timelineList

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemTimeLineTextBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.Timeline
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.UserProfileUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Instances are created only through from, which inflates the row layout.
 */
class TimelineTextHolder private constructor(
    private val binding: ItemTimeLineTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): TimelineTextHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = ItemTimeLineTextBinding.inflate(layoutInflater, parent, false)
            return TimelineTextHolder(binding)
        }
    }

    fun getBinding(): ItemTimeLineTextBinding {
        return binding
    }

    /**
     * Callbacks for row taps; a like tap also updates the row before returning.
     */
    interface ItemClickListener {
        fun postCommentViewClick(timeline: Timeline)

        fun menuClick(timeline: Timeline)

        fun avatarClick(userId: String)

        fun likeBtnClick(timelineId: String)

        fun postRootViewClick(timeline: Timeline)
    }

    // bind
    fun bind(
        timeline: Timeline,
        listener: ItemClickListener
    ) {
        // click
        setClick(timeline, listener)
        // setView
        binding.apply {
            // likeView
            if (timeline.isLiked) {
                setAddLikeView()
            } else {
                setRemoveLikeView()
            }
            name.text = timeline.userName
            contents.text = timeline.contents
            // A zero count shows empty text instead of "0"; for example 0 gives "" and 12 gives
            // "12".
            likeCount.text = if (timeline.likeCount == 0) "" else timeline.likeCount.toString()
            commentCount.text =
                if (timeline.commentCount == 0) "" else timeline.commentCount.toString()
            age.text = "${timeline.age}歳"
            // region must be a decimal string; it is converted with toInt and used to look up the
            // label in parseRegions.
            region.text = UserProfileUtil.parseRegions[timeline.region.toInt()]
            // postingTime is expected as a 14-digit local timestamp in this pattern.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
            val date = sdf.parse(timeline.postingTime)
            // Passes the post time and the current time in epoch milliseconds, and shows the
            // relative text that comes back.
            postingTime.text = Extension.timeAgoSinceDate(date!!.time, System.currentTimeMillis())
            val imageUrl = MediaUrlBuilder().urlString(timeline.avatarId, 1)
            ImageLoader.load(MyApplication.appContext, imageUrl, avatarImage)

            // Each label's visibility is decided by the Timeline's own predicates, independently
            // of the text set above.
            age.visibility = if (timeline.isShowAgeLabel()) View.VISIBLE else View.GONE
            region.visibility = if (timeline.isShowRegionLabel()) View.VISIBLE else View.GONE
            reviewStatusCard.visibility = if (timeline.isShowReviewStatus()) View.VISIBLE else View.GONE
            setIconByCallStatus(timeline)
        }
    }

    // statusIconをセット
    private fun setIconByCallStatus(timeline: Timeline) {
        binding.apply {
            // Compares the poster with the stored "user_id", so the status icon is hidden on the
            // user's own posts.
            val mineUserId =
                PrefManager.getPreferencesString(MyApplication.appContext, "user_id")
            statusIcon.visibility =
                if (timeline.userId != mineUserId) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Video waiting is checked first, so when both flags are set the video icon wins; with
            // neither set the chat icon is used.
            statusIcon.setImageResource(
                if (timeline.isVideoCallWaitingStatus) {
                    R.drawable.icon_video_pink
                } else if (timeline.isVoiceCallWaitingStatus) {
                    R.drawable.icon_voice_green
                } else {
                    R.drawable.icon_chat
                }
            )
        }
    }

    private fun setClick(
        timeline: Timeline,
        listener: ItemClickListener
    ) {
        binding.apply {
            // Setting listeners on each bind replaces those from the previous item shown in this
            // recycled row.
            avatarImage.setOnClickListener { listener.avatarClick(timeline.userId) }
            touchAreaLikeBtn.setOnClickListener {
                // The listener is told first; the count and heart below are then updated locally
                // without waiting for any result.
                listener.likeBtnClick(timeline.timelineId)
                // A red tint, applied only by setAddLikeView, means the post is currently liked,
                // so this tap removes the like.
                if (likeImage.imageTintList == ColorStateList.valueOf(
                        MyApplication.appContext.getColor(
                            R.color.red
                        )
                    )
                ) {
                    timeline.isLiked = false
                    timeline.likeCount -= 1
                    // Clamps at zero so a count of 0 stays 0 after an unlike instead of becoming
                    // -1.
                    if (timeline.likeCount < 0) {
                        timeline.likeCount = 0
                    }
                    likeCount.text =
                        if (timeline.likeCount == 0) "" else timeline.likeCount.toString()
                    likeCountSlideBottomUpAnim()
                    setRemoveLikeView()
                } else {
                    timeline.isLiked = true
                    timeline.likeCount += 1
                    if (timeline.likeCount < 0) {
                        timeline.likeCount = 0
                    }
                    likeImageAnim()
                    // After a like the count is at least 1, so it is shown directly without the
                    // empty-for-zero rule.
                    likeCount.text = timeline.likeCount.toString()
                    likeCountSlideBottomUpAnim()
                    setAddLikeView()
                }
            }
            touchAreaMenuBtn.setOnClickListener { listener.menuClick(timeline) }
            touchAreaCommentBtn.setOnClickListener { listener.postCommentViewClick(timeline) }
            root.setOnClickListener { listener.postRootViewClick(timeline) }
        }
    }

    private fun likeCountSlideBottomUpAnim() {
        binding.apply {
            val slideBottomUpAnim = AnimationUtils.loadAnimation(
                MyApplication.appContext,
                R.anim.timeline_like_count_slide_bottom_up_anim
            )
            // Both assigns and starts the animation, so each tap replays the slide on the count
            // text.
            likeCount.animation = slideBottomUpAnim
            likeCount.startAnimation(slideBottomUpAnim)
        }
    }

    private fun likeImageAnim() {
        binding.apply {
            val likeImageAnim = AnimationUtils.loadAnimation(
                MyApplication.appContext,
                R.anim.timeline_like_image_anim
            )
            likeImage.startAnimation(likeImageAnim)
        }
    }

    /**
     * Filled heart tinted red; the like handler checks for this exact tint.
     */
    private fun setAddLikeView() {
        binding.apply {
            likeImage.setImageResource(R.drawable.icons_heart_fill_96)
            likeImage.setImageTintList(
                ColorStateList.valueOf(
                    MyApplication.appContext.getColor(
                        R.color.red
                    )
                )
            )
        }
    }

    /**
     * Outline heart tinted gray, which the like handler reads as not liked.
     */
    private fun setRemoveLikeView() {
        binding.apply {
            likeImage.setImageResource(R.drawable.icons_heart_96)
            likeImage.setImageTintList(
                ColorStateList.valueOf(
                    MyApplication.appContext.getColor(
                        R.color.gray
                    )
                )
            )
        }
    }
}
