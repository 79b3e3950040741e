/*
 * Shows gallery video entries in a RecyclerView, each with a blurred preview, user name, age and
 * avatar. A caller passes raw GalleryWithUserInfo records to addSubmitList. It wraps each record
 * as an UnOpenedContentListItem on a background coroutine, then hands the list to
 * ListAdapter.submitList on the main thread, where DiffCallback drives the row updates. Rows are
 * created through ViewHolder.from and filled by bind, which also routes taps to the listener given
 * to the adapter.
 */
package com.zenterio.gallery.unOpenedContent.video

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemGalleryVideoBinding
import com.zenterio.gallery.unOpenedContent.DiffCallback
import com.zenterio.gallery.unOpenedContent.UnOpenedContentItem
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnOpenedContentVideoListAdapter(private val unOpenedContentVideoClickListener: UnOpenedContentVideoClickListener) :
    ListAdapter<UnOpenedContentItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * The Default dispatcher keeps the list mapping off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    fun addSubmitList(list: List<GalleryWithUserInfo>) {
        // If a newer list arrives before the older job reaches submitList, the older job is
        // cancelled, so it cannot overwrite the newer list.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val unOpenedContentVideoList = list.map {
                UnOpenedContentItem.UnOpenedContentListItem(it)
            }
            // submitList changes adapter state, so it runs on Main.
            withContext(Dispatchers.Main) {
                submitList(unOpenedContentVideoList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, unOpenedContentVideoClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // Every item comes from addSubmitList as an UnOpenedContentListItem, so the cast
                // holds; any other subtype would throw ClassCastException.
                val unOpenedContentVideoItem = getItem(position) as UnOpenedContentItem.UnOpenedContentListItem
                holder.bind(unOpenedContentVideoItem.galleryWithUserInfo)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemGalleryVideoBinding,
        val itemClickListener: UnOpenedContentVideoClickListener
    ): RecyclerView.ViewHolder(binding.root) {

        private val context = MyApplication.appContext

        fun bind(galleryWithUserInfo: GalleryWithUserInfo) {
            // Listeners are reset on every bind because recycled holders show different items, and
            // each closure captures the current item.
            setClick(galleryWithUserInfo)

            binding.itemUserName.text = galleryWithUserInfo.userName
            binding.itemUserAge.text = "${galleryWithUserInfo.age}歳"

            val videoUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.fileId, 1)
            val avatarImageUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.avatarId, 1)

            // The preview is loaded blurred from the video's file URL, with 20 passed to
            // loadBlurImage.
            ImageLoader.loadBlurImage(context, videoUrl, binding.imageView, 20)
            ImageLoader.load(context, avatarImageUrl, binding.itemGalleryAvatarImage)
        }

        private fun setClick(galleryWithUserInfo: GalleryWithUserInfo) {
            binding.imageView.setOnClickListener {
                itemClickListener.onUnOpenedContentVideoClick(galleryWithUserInfo.fileId)
            }
            binding.userInfoLayout.setOnClickListener {
                itemClickListener.onUserClick(galleryWithUserInfo.userId, galleryWithUserInfo.isBlocked)
            }
        }

        companion object {
            fun from(parent: ViewGroup, itemClickListener: UnOpenedContentVideoClickListener): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView attaches the row itself; the parent
                // only supplies layout params.
                val binding = ItemGalleryVideoBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }
    }

    interface UnOpenedContentVideoClickListener {
        fun onUnOpenedContentVideoClick(fileId: String)
        fun onUserClick(userId: String, isBlocked: Boolean)
    }
}
