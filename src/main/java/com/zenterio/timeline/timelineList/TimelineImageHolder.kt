/*
 * Displays one image post in a RecyclerView list and reports the user's taps on it to the screen.
 * bind fills the row from a Timeline and, through setClick, attaches click handlers that pass ids
 * or the Timeline to an ItemClickListener. The like button also updates the Timeline's isLiked and
 * likeCount and redraws the row right away. It reads the liked state from the heart icon's current
 * tint, which only setAddLikeView and setRemoveLikeView set, so bind must run before any like tap
 * is handled.
 */
package com.zenterio.timeline.timelineList

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.databinding.ItemTimelineImageBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The constructor is private, so rows are built through from, which inflates the binding.
 */
class TimelineImageHolder private constructor(val binding: ItemTimelineImageBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object{
        fun from(parent: ViewGroup): TimelineImageHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row view itself.
            val binding = ItemTimelineImageBinding.inflate(layoutInflater, parent, false)
            return TimelineImageHolder(binding)
        }
    }

    /**
     * Called each time the holder is reused; setClick replaces every listener so each closure
     * captures the Timeline now shown, not a previously bound one.
     */
    fun bind(timeline: Timeline, itemClickListener: ItemClickListener){

        // クリックイベント
        setClick(timeline, itemClickListener)

        with(binding){
            // Likeボタンの処理
            if(timeline.isLiked){
                // The heart's tint set here is what a later like tap reads to choose between
                // removing and adding.
                setAddLikeView()
            }else{
                setRemoveLikeView()
            }

            // 名前
            name.text = timeline.userName

            // 投稿内容
            contents.text = timeline.contents

            // いいね数
            likeCount.text = if(timeline.likeCount == 0){
                ""
            }else{
                // A count of zero shows blank text instead of "0".
                timeline.likeCount.toString()
            }

            // コメント数
            commentCount.text = if(timeline.commentCount == 0){
                ""
            }else{
                timeline.commentCount.toString()
            }

            // 年齢
            age.text = "${timeline.age}歳"

            // 地域
            region.text = UserProfileUtil.parseRegions[timeline.region.toInt()]

            // 投稿時刻
            val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(timeline.postingTime)
            // postingTime must be a 14-digit string in year, month, day, hour, minute, second
            // order. timeAgoSinceDate receives the post time and the current time, both in epoch
            // milliseconds.
            postingTime.text = Extension.timeAgoSinceDate(
                date!!.time,
                System.currentTimeMillis()
            )

            // アバター画像
            val avatarUrlString = MediaUrlBuilder().urlString(timeline.avatarId, img_kind = 1)
            // The images load through the application context rather than the row's view context.
            ImageLoader.load(MyApplication.appContext, avatarUrlString, avatarImage)

            // 投稿画像
            val imageUrlString = MediaUrlBuilder().urlString(timeline.imageId, img_kind = 1)
            ImageLoader.load(MyApplication.appContext, imageUrlString, imageContents)

            // 年齢ラベルの表示処理
            age.visibility = if(timeline.isShowAgeLabel()){
                View.VISIBLE
            }else{
                View.GONE
            }

            // 地域ラベルの表示処理
            region.visibility = if(timeline.isShowRegionLabel()){
                View.VISIBLE
            }else{
                View.GONE
            }

            // 審査ステータスが表示するものであれば表示
            if(timeline.isShowReviewStatus()){
                // reviewStatusCard is set both ways so a recycled row never keeps the previous
                // item's visibility.
                reviewStatusCard.visibility = View.VISIBLE
            }else{
                reviewStatusCard.visibility = View.GONE
            }

            // プログレスバー
            progressBar.visibility = View.GONE
        }
    }

    private fun setClick(timeline: Timeline, itemClickListener: ItemClickListener){
        with(binding){
            avatarImage.setOnClickListener {
                itemClickListener.avatarClick(timeline.userId)
            }
            touchAreaLikeBtn.setOnClickListener {
                // The listener is notified first, then the Timeline and the row are changed
                // locally without waiting for any result.
                itemClickListener.likeBtnClick(timeline.timelineId)

                // The branch is chosen by comparing the heart's tint with the red ColorStateList
                // that setAddLikeView applies; red means currently liked.
                if(likeImage.imageTintList == ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.red))){
                    // タップした際の処理
                    timeline.isLiked = false
                    timeline.likeCount -= 1
                    // The count is clamped at zero, e.g. 0 becomes -1 and then 0, which shows as
                    // blank text.
                    if(timeline.likeCount < 0) timeline.likeCount = 0

                    binding.likeCount.text = if(timeline.likeCount == 0){
                        ""
                    }else{
                        timeline.likeCount.toString()
                    }

                    likeCountSlideBottomUpAnim()

                    setRemoveLikeView()
                }else{
                    // 追加した際の処理
                    timeline.isLiked = true
                    // The count goes up by one, e.g. 4 becomes 5 and shows as "5".
                    timeline.likeCount += 1
                    if(timeline.likeCount < 0) timeline.likeCount = 0
                    // The heart animation plays only when a like is added.
                    likeImageAnim()
                    binding.likeCount.text = timeline.likeCount.toString()

                    likeCountSlideBottomUpAnim()

                    setAddLikeView()
                }
            }

            imageContents.setOnClickListener {
                // Only the image's file id is passed on for viewing.
                itemClickListener.imageClick(ViewImageInfo(fileId = timeline.imageId))
            }

            touchAreaMenuBtn.setOnClickListener {
                itemClickListener.menuClick(timeline)
            }

            touchAreaCommentBtn.setOnClickListener {
                itemClickListener.postCommentViewClick(timeline)
            }

            root.setOnClickListener {
                // A tap elsewhere on the row sends both the Timeline and its image info.
                itemClickListener.postRootViewClick(timeline, ViewImageInfo(fileId = timeline.imageId))
            }
        }
    }

    private fun likeCountSlideBottomUpAnim(){
        val slideBottomUp = AnimationUtils.loadAnimation(MyApplication.appContext, R.anim.timeline_like_count_slide_bottom_up_anim)
        // The animation is attached to the view and then started, restarting it on each tap.
        binding.likeCount.animation = slideBottomUp
        binding.likeCount.startAnimation(slideBottomUp)
    }

    private fun likeImageAnim(){
        val likeButtonAnimation = AnimationUtils.loadAnimation(MyApplication.appContext, R.anim.timeline_like_image_anim)
        binding.likeImage.startAnimation(likeButtonAnimation)
    }

    private fun setAddLikeView(){
        with(binding){
            likeImage.setImageResource(R.drawable.icons_heart_fill_96)
            likeImage.imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.red))
        }
    }

    private fun setRemoveLikeView(){
        with(binding){
            likeImage.setImageResource(R.drawable.icons_heart_96)
            likeImage.imageTintList = ColorStateList.valueOf(MyApplication.appContext.getColor(R.color.gray))
        }
    }

    /**
     * Implemented by the list's owner; the holder only reports taps, apart from its local like
     * update.
     */
    interface ItemClickListener {
        fun avatarClick(userId: String)
        fun likeBtnClick(timelineId: String)
        fun imageClick(viewImageInfo: ViewImageInfo)
        fun menuClick(timeline: Timeline)
        fun postCommentViewClick(timeline: Timeline)
        fun postRootViewClick(timeline: Timeline, viewImageInfo: ViewImageInfo)
    }
}
