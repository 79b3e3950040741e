/*
 * Shows one video post as a RecyclerView row. bind fills the text and avatar, sets the like icon,
 * attaches click handlers that capture this Timeline, and then starts playVideo. playVideo
 * resolves the movie path on adapterScope and plays it on the main thread. moviePath and
 * boundTimeline hold the state for the current binding: clicks on the video or the row do nothing
 * until moviePath is set, and results for an earlier post are dropped. Liking changes the Timeline
 * object directly and reports it through the listener.
 */
package com.zenterio.timeline.timelineList

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemTimelineVideoBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.Timeline
import com.zenterio.model.ViewVideoInfo
import com.zenterio.timeline.StoryLoader
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come from from(), which inflates the row layout.
 */
class TimelineMovieHolder private constructor(
    val binding: ItemTimelineVideoBinding,
    private val adapterScope:CoroutineScope
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is null from each bind until the loader returns a path for that post.
     */
    private var moviePath: String? = null  // 動画のパス
    /**
     * This is compared by reference, not equality, so a late result for a post that was bound
     * earlier is ignored.
     */
    private var boundTimeline: Timeline? = null  // 現在表示中の投稿

    fun bind(timeline: Timeline, itemClickListener: ItemClickListener) {

        // The icon tint set here is what the like handler later reads to decide whether to add or
        // remove a like.
        if (timeline.isLiked) setAddLikeView() else setRemoveLikeView()

        binding.apply {
            name.text = timeline.userName
            contents.text = timeline.contents
            // A zero count shows as empty text. The like handler follows the same rule when it
            // decrements.
            likeCount.text = if (timeline.likeCount == 0) "" else timeline.likeCount.toString()
            commentCount.text = if (timeline.commentCount == 0) "" else timeline.commentCount.toString()
            age.text = timeline.age.toString() + "歳"
            // region must parse as an Int that is a valid key of parseRegions. If it isn't,
            // toInt() or the lookup can throw.
            region.text = UserProfileUtil.parseRegions[timeline.region.toInt()]
            // postingTime must be 14 digits in the form year, month, day, hour, minute, second.
            // Text that doesn't match throws from parse.
            val parseTime: Date = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(timeline.postingTime)!!
            val postTime: Long = parseTime.time
            val currentTime = System.currentTimeMillis()
            postingTime.text = Extension.timeAgoSinceDate(postTime, currentTime)
            val finalUrl: String =  MediaUrlBuilder().urlString(timeline.avatarId, 1)
            ImageLoader.load(MyApplication.appContext, finalUrl, avatarImage)
            age.visibility = if (timeline.isShowAgeLabel()) View.VISIBLE else View.GONE
            region.visibility = if (timeline.isShowRegionLabel()) View.VISIBLE else View.GONE
            reviewStatusCard.visibility = if (timeline.isShowReviewStatus()) View.VISIBLE else View.GONE
        }

        setClick(timeline, itemClickListener)
        playVideo(timeline)
    }

    private fun setClick(timeline: Timeline, itemClickListener: ItemClickListener) {

        // Each bind replaces these listeners, so they always act on the post that was bound most
        // recently.
        binding.avatarImage.setOnClickListener {
            itemClickListener.avatarClick(timeline.userId)
        }
        binding.touchAreaLikeBtn.setOnClickListener {

            itemClickListener.likeBtnClick(timeline.timelineId)

            // The branch is chosen by comparing the current tint with red, not by reading
            // timeline.isLiked. A red tint means the post is already liked, so a click removes the
            // like.
            if (binding.likeImage.imageTintList != ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.red))) {
                timeline.isLiked = true
                timeline.likeCount = timeline.likeCount + 1
                // This clamp keeps the count at zero or above when the stored count was negative.
                if(timeline.likeCount < 0) timeline.likeCount = 0
                likeImageAnim()
                binding.likeCount.text = timeline.likeCount.toString()
                likeCountSlideBottomUpAnim()
                setAddLikeView()
            } else {
                timeline.isLiked = false
                timeline.likeCount = timeline.likeCount - 1
                if(timeline.likeCount < 0) timeline.likeCount = 0
                // If the count drops to zero, the text is cleared to match how bind shows zero.
                binding.likeCount.text = if (timeline.likeCount == 0) "" else timeline.likeCount.toString()
                likeCountSlideBottomUpAnim()
                setRemoveLikeView()
            }
        }

        binding.storyView.setOnClickListener {
            // A tap before the path has loaded, or after loading failed, is ignored.
            moviePath?.let { path ->
                itemClickListener.videoClick(ViewVideoInfo(path))
            }
        }

        binding.touchAreaMenuBtn.setOnClickListener {
            itemClickListener.menuClick(timeline)
        }
        binding.touchAreaCommentBtn.setOnClickListener {
            itemClickListener.postCommentViewClick(timeline)
        }
        binding.root.setOnClickListener {
            moviePath?.let { path ->
                itemClickListener.postRootViewClick(timeline, ViewVideoInfo(path))
            }
        }
    }

    private fun likeCountSlideBottomUpAnim() {

        val shakeAnim = AnimationUtils.loadAnimation(MyApplication.appContext, R.anim.timeline_like_count_slide_bottom_up_anim)
        // The animation is assigned before it is started, so the count view holds a reference to
        // the running animation.
        binding.likeCount.animation = shakeAnim
        binding.likeCount.startAnimation(shakeAnim)
    }

    private fun likeImageAnim() {

        val shakeAnim = AnimationUtils.loadAnimation(MyApplication.appContext, R.anim.timeline_like_image_anim)
        binding.likeImage.startAnimation(shakeAnim)
    }

    private fun setAddLikeView() {

        binding.likeImage.apply {
            setImageResource(R.drawable.icons_heart_fill_96)
            imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.red))
        }
    }

    private fun setRemoveLikeView() {
        binding.likeImage.apply {
            setImageResource(R.drawable.icons_heart_96)
            imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.gray))
        }
    }

    /**
     * playVideo stops the previous playback and shows the spinner. It also clears the old path so
     * clicks can't open the previous post's video while the new one loads.
     */
    private fun playVideo(timeline: Timeline) {

        boundTimeline = timeline
        moviePath = null
        binding.storyView.stopPlayback()
        binding.progressBar.visibility = View.VISIBLE

        adapterScope.launch{
            // This call runs on adapterScope's dispatcher.
            val path = StoryLoader.getMoviePath(timeline.timelineId, timeline.movieUrl)

            // If no path comes back, the spinner stays visible and moviePath stays null.
            if (path == null) return@launch

            //メインスレッドで動画再生を行う。
            withContext(Dispatchers.Main) {

                // The holder may have been rebound to another post while the path was loading.
                if (boundTimeline !== timeline) return@withContext

                // This is set as soon as the path is known, so click handlers can use it.
                moviePath = path

                // Playback is muted and looped. The spinner is hidden and the background made
                // transparent only once the player is prepared.
                binding.apply {
                    storyView.setVideoPath(moviePath)
                    storyView.setOnPreparedListener { mp ->
                        mp.start()
                        mp.setVolume(0f, 0f)
                        mp.isLooping = true
                        progressBar.visibility = View.GONE
                        storyView.setBackgroundColor(MyApplication.appContext.getColor(R.color.transparent))
                    }
                    // Returning true tells VideoView the error is handled, so it shows no error
                    // dialog. The spinner stays visible.
                    storyView.setOnErrorListener { _, _, _ -> true }
                }
            }
        }
    }

    /**
     * The adapter's owner implements these callbacks. Each gets the ids or the objects of the post
     * that was tapped.
     */
    interface ItemClickListener {
        fun avatarClick(userId: String)
        fun likeBtnClick(timelineId: String)
        fun videoClick(viewVideoInfo: ViewVideoInfo)
        fun menuClick(timeline: Timeline)
        fun postCommentViewClick(timeline: Timeline)
        fun postRootViewClick(timeline: Timeline, viewVideoInfo: ViewVideoInfo)
    }

    companion object {
        /**
         * 新しいTimelineMovieHolderを作成する
         * @param parent ViewHolderが表示される親ViewGroup
         * @return 作成したTimeLineMovieHolder
         */
        fun from(parent: ViewGroup, adapterScope: CoroutineScope): TimelineMovieHolder {

            // attachToParent is false because RecyclerView adds the row to the parent itself.
            val binding = ItemTimelineVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TimelineMovieHolder(binding, adapterScope)
        }
    }
}
