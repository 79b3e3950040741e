/*
 * Binds one post row of a timeline list, showing the poster's avatar, name, age, region, relative
 * post time, like and comment counts, and a text, image or video body. The adapter builds the
 * holder with from and calls bind, which wires the clicks, fills the user area and then the media
 * area. For a video, the file path is resolved in a coroutine on the holder's own main-thread
 * scope, and the video then plays muted and looping. After bind, updateTimelineLike and
 * updateCommentCount change both the stored Timeline and the views. All taps are forwarded to an
 * OwnerClickListener.
 */
package com.zenterio.timeline.timelineOwner

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.api.addTimelineLike.TimelineLikeActionType
import com.zenterio.databinding.ItemTimelineOwnerBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineType
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.model.AddTimeLineLikeResult
import com.zenterio.timeline.StoryLoader
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from from(), which inflates the row without
 * attaching it to the parent.
 */
class TimelineOwnerHolder private constructor(val binding: ItemTimelineOwnerBinding) : RecyclerView.ViewHolder(binding.root), CoroutineScope {

    companion object {
        fun from(parent: ViewGroup): TimelineOwnerHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemTimelineOwnerBinding.inflate(layoutInflater, parent, false)
            return TimelineOwnerHolder(binding)
        }
    }

    private val job = Job()
    /**
     * Every launch in this holder runs on the main thread as a child of job.
     */
    override val coroutineContext = job + Dispatchers.Main

    /**
     * This is set by bind and read by the update methods, so those methods must not be called
     * before bind, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mTimeline: Timeline

    /**
     * This holds the current video-loading or playback coroutine, so a rebind can cancel it.
     */
    private var videoJob: Job? = null

    /**
     * Clicks are wired first and the views filled afterwards, and every call replaces all
     * listeners, so a recycled row never keeps the previous item's handlers.
     */
    fun bind(timeline: Timeline, ownerClickListener: OwnerClickListener) {
        mTimeline = timeline
        setClick(timeline, ownerClickListener)
        initUserView(timeline)
        initContentView(timeline)
    }

    /** 【ユーザ情報】 */
    private fun initUserView(timeline: Timeline) {
        // いいねしているか
        if (timeline.isLiked) {
            // The heart's icon and tint follow isLiked on every bind, because a recycled view may
            // still show the last item's state.
            setAddLikeView()
        } else {
            setRemoveLikeView()
        }

        // 名前
        binding.name.text = timeline.userName
        // 本文
        binding.contents.text = timeline.contents
        // いいねの数
        binding.likeCount.text = if (timeline.likeCount == 0) "" else timeline.likeCount.toString()
        // コメントの数
        binding.commentCount.text = if (timeline.commentCount == 0) "" else timeline.commentCount.toString()
        // 年齢
        binding.age.text = "${timeline.age}歳"
        // 都道府県
        binding.region.text = UserProfileUtil.parseRegions[timeline.region.toInt()]
        // 投稿日時
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        // The posting time must be 14 digits running from year to seconds. Text in any other form
        // makes parse throw, and the !! turns a null platform result into an exception instead of
        // a silent zero.
        val postTime = formatter.parse(timeline.postingTime)!!.time
        val postAgoString = Extension.timeAgoSinceDate(postTime, System.currentTimeMillis())
        binding.postingTime.text = postAgoString
        // アバター画像
        val avatarUrl = MediaUrlBuilder().urlString(timeline.avatarId, 1)
        ImageLoader.load(MyApplication.appContext,avatarUrl, binding.avatarImage)
    }

    /** Story or Image or Text を設定 */
    private fun initContentView(timeline: Timeline) {
        // This cancels any pending load of the previous item, so a recycled row does not start
        // that item's video after it has been rebound.
        videoJob?.cancel()
        // The card is shown again first, because an earlier TEXT bind may have hidden it.
        binding.mediaCard.visibility = View.VISIBLE
        when (timeline.timelineType) {
            TimelineType.TEXT -> {
                // テキスト
                binding.mediaCard.visibility = View.GONE
            }
            TimelineType.IMAGE -> {
                // 画像
                binding.storyView.visibility = View.GONE
                binding.imageContents.visibility = View.VISIBLE

                val imageUrl = MediaUrlBuilder().urlString(timeline.imageId, 1)
                ImageLoader.load(MyApplication.appContext, imageUrl, binding.imageContents)
                // The progress bar is hidden here right after the image load is requested. For
                // videos it is hidden only once the player is prepared.
                binding.progressBar.visibility = View.GONE
            }
            TimelineType.STORY,TimelineType.MOVIE -> {
                // 動画
                binding.imageContents.visibility = View.GONE
                binding.storyView.visibility = View.VISIBLE
                videoJob = launch {
                    // A null path means no playback starts, and the progress bar keeps whatever
                    // visibility it already had.
                    val videoPath = StoryLoader.getMoviePath(timeline.timelineId, timeline.movieUrl)
                    videoPath?.let { playVideo(ViewVideoInfo(videoPath)) }
                }
            }
        }
    }

    private fun playVideo(viewVideoInfo: ViewVideoInfo) {
        // UIスレッドで再生.
        videoJob = launch {
            withContext(Dispatchers.Main) {
                binding.storyView.apply {
                    setVideoPath(viewVideoInfo.path)
                    setOnPreparedListener { player ->
                        player.start()
                        // Volume 0 and looping make the in-list preview play silently and repeat.
                        player.setVolume(0f, 0f)
                        player.isLooping = true
                        binding.progressBar.visibility = View.GONE
                        // The background turns transparent only after preparation, so the backing
                        // color shows until the first frame is ready.
                        binding.storyView.setBackgroundColor(MyApplication.appContext.getColor(R.color.transparent))
                    }
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog, and the row just stays unplayed.
                    setOnErrorListener { _, _, _ -> true }
                }
            }
        }
    }

    /** ハンドルクリック処理セット */
    private fun setClick(
            timeline: Timeline,
            ownerClickListener: OwnerClickListener
    ) {
        // アバタークリック
        binding.avatarImage.setOnClickListener {
            ownerClickListener.onAvatarClick(timeline.userId)
        }

        // メディアクリック
        binding.mediaCard.setOnClickListener {
            // The check uses the timeline captured at bind time. For TEXT posts the card is
            // hidden, so this listener is never reached.
            if (timeline.timelineType == TimelineType.IMAGE) {
                ownerClickListener.onContentImageClick(ViewImageInfo(timeline.imageId))
            } else if (timeline.timelineType == TimelineType.STORY || timeline.timelineType == TimelineType.MOVIE) {
                // The path is resolved again on tap, and the listener is called only if it is not
                // null.
                launch {
                    val videoPath = (StoryLoader.getMoviePath(timeline.timelineId, timeline.movieUrl))
                    videoPath?.let {
                        ownerClickListener.onContentVideoClick(ViewVideoInfo(it))
                    }
                }
            }
        }

        // 設定ボタンクリック
        binding.menu.setOnClickListener {
            ownerClickListener.onMenuClick(timeline)
        }

        // いいねボタンクリック
        binding.touchAreaLikeBtn.setOnClickListener {
            ownerClickListener.onFavoriteBtnClick(timeline)
        }

        // コメントボタンクリック
        binding.touchAreaCommentBtn.setOnClickListener {
            ownerClickListener.onCommentBtnClick()
        }

        // 背景クリック
        binding.root.setOnClickListener {
            ownerClickListener.onRootClick()
        }
    }

    /** いいね数を下から上にスライドするアニメーション */
    private fun likeCountSlideBottomUpAnim() {
        AnimationUtils.loadAnimation(
                MyApplication.appContext,
                R.anim.timeline_like_count_slide_bottom_up_anim
        ).also {
            // The animation is both attached to the view and started at once.
            binding.likeCount.animation = it
            binding.likeCount.startAnimation(it)
        }
    }

    /** いいね伸縮アニメーション */
    private fun likeImageAnim() {
        AnimationUtils.loadAnimation(
                MyApplication.appContext,
                R.anim.timeline_like_image_anim
        ).also {
            binding.likeImage.startAnimation(it)
        }
    }

    /** 赤ハートにする(いいね済み) */
    private fun setAddLikeView() {
        binding.likeImage.setImageResource(R.drawable.icons_heart_fill_96)
        binding.likeImage.imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.red))
    }

    /** グレーハートにする(未いいね) */
    private fun setRemoveLikeView() {
        binding.likeImage.setImageResource(R.drawable.icons_heart_96)
        binding.likeImage.imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.gray))
    }

    /** いいねのアクションで いいね数と現在のいいねしているかセット */
    fun updateTimelineLike(timeLineLikeResult: AddTimeLineLikeResult) {

        // A count of zero or less is shown as blank. For example, 0 gives "" and 3 gives "3".
        binding.likeCount.text =
            if (timeLineLikeResult.likeCount > 0) timeLineLikeResult.likeCount.toString() else ""

        // The held Timeline is updated too, so the next bind of this object shows the new count
        // and like state.
        mTimeline.likeCount = timeLineLikeResult.likeCount

        // Only ADD_LIKE plays the heart animation, while both ADD_LIKE and DELETE_LIKE slide the
        // count. Any other action type updates only the count text.
        when (timeLineLikeResult.actionType) {
            TimelineLikeActionType.ADD_LIKE -> {
                // いいね追加
                mTimeline.isLiked = true
                likeImageAnim()
                likeCountSlideBottomUpAnim()
                setAddLikeView()
            }

            TimelineLikeActionType.DELETE_LIKE -> {
                // いいね削除
                mTimeline.isLiked = false
                likeCountSlideBottomUpAnim()
                setRemoveLikeView()
            }

            else -> {
            }
        }
    }

    /** コメントの投稿時に コメント数を更新 */
    fun updateCommentCount (count: Int) {
        // This keeps the model in step with the view, so a later rebind shows the posted count.
        mTimeline.commentCount = count
        binding.commentCount.text = if (count > 0) count.toString() else ""
    }

    /** タイムラインのユーザのイベントを定義 */
    interface OwnerClickListener {
        fun onAvatarClick (userId: String)
        fun onContentVideoClick(viewVideoInfo: ViewVideoInfo)
        fun onContentImageClick(viewImageInfo: ViewImageInfo)
        fun onFavoriteBtnClick(timeline: Timeline)
        fun onCommentBtnClick()
        fun onRootClick()
        fun onMenuClick(timeline: Timeline)
    }
}
