/*
 * Shows a user's timeline posts as rows in a RecyclerView ListAdapter. Callers pass plain Timeline
 * lists to addSubmitList, which wraps each in a DataItem on a background coroutine and then
 * submits the result on the main thread. DiffCallback, handed to ListAdapter, compares the old and
 * new items. Each ViewHolder fills in the name, the text and a relative post time. It then shows
 * either the post image or the author avatar, and passes row taps to the ItemClickListener given
 * to the adapter.
 */
package com.zenterio.home.userProfile.userProfileTimeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemUserProfileTimelineBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineType
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 投稿一覧アダプター
 */
class UserProfileTimelineAdapter(
    val itemClickListener: ItemClickListener
) : ListAdapter<DataItem, UserProfileTimelineAdapter.ViewHolder>(DiffCallback()) {

    // Coroutineの準備
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest conversion job, so a newer list can cancel one that is still pending.
     */
    private var submitJob: Job? = null

    // ViewHolder生成時の処理
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent, itemClickListener)
    }

    // ViewHolder紐付け時の処理
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // addSubmitList produces only UserProfileTimelineItem entries; any other DataItem subtype
        // reaching this cast would throw ClassCastException.
        val item = getItem(position) as DataItem.UserProfileTimelineItem
        holder.bind(item.timeline)
    }

    // リスト変化時の送信処理
    fun addSubmitList(list: List<Timeline>) {
        // Cancelling first means that when lists arrive in quick succession, an older one that has
        // not yet reached submitList is dropped, so the latest call wins.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { DataItem.UserProfileTimelineItem(it) }
            // ListAdapter's submitList runs on the main thread here, while the mapping above runs
            // on Dispatchers.Default.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    // ViewHolderクラス
    class ViewHolder private constructor(
        private val binding: ItemUserProfileTimelineBinding,
        private val itemClickListener: ItemClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(timeline: Timeline) {
            // 名前
            binding.name.text = timeline.userName
            // コメント
            binding.contentText.text = timeline.contents
            // タイムスタンプ
            val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
            // postingTime must be fourteen digits in yyyyMMddHHmmss order and is read in the
            // device's default time zone; text the formatter cannot parse throws ParseException.
            val time = formatter.parse(timeline.postingTime)!!.time
            binding.date.text = Extension.timeAgoSinceDate(time, System.currentTimeMillis())
            // 画像
            setContentImage(timeline)
            // ItemClickListener
            binding.root.setOnClickListener {
                itemClickListener.itemClick(timeline)
            }
        }

        // bind内の画像処理
        // avatarImage・画像の表示、非表示処理
        private fun setContentImage(timeline: Timeline) {
            // Each branch sets both views' visibility, because a recycled holder keeps whatever
            // the previous row set. INVISIBLE keeps the hidden view's space in the layout.
            when(timeline.timelineType) {
                TimelineType.IMAGE -> {
                    binding.avatarImage.visibility = View.INVISIBLE
                    binding.contentImageCard.visibility = View.VISIBLE
                    // ImageLoader
                    val builder = MediaUrlBuilder()
                    val url = builder.urlString(timeline.imageId, 1)
                    ImageLoader.load(MyApplication.appContext, url, binding.contentImage)
                }
                else -> {
                    binding.contentImageCard.visibility = View.INVISIBLE
                    binding.avatarImage.visibility = View.VISIBLE
                    // ImageLoader
                    val builder = MediaUrlBuilder()
                    val url = builder.urlString(timeline.avatarId, 1)
                    ImageLoader.load(MyApplication.appContext, url, binding.avatarImage)
                }
            }
        }

        companion object {
            /**
             * Inflates with attachToParent false, because RecyclerView attaches the row view
             * itself.
             */
            fun from(parent: ViewGroup, itemClickListener: ItemClickListener): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemUserProfileTimelineBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }

    }

    interface ItemClickListener {
        fun itemClick(timeline: Timeline)
    }

}
