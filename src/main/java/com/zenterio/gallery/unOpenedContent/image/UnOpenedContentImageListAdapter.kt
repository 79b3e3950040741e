/*
 * Shows gallery entries in a RecyclerView, each with a blurred content image, an avatar, a name
 * and an age, and passes taps to a listener. Callers hand raw GalleryWithUserInfo records to
 * addSubmitList. It wraps them on a background dispatcher and then gives them to ListAdapter's
 * diffing on the main thread. onCreateViewHolder builds holders through ViewHolder.from, and
 * onBindViewHolder fills them through bind, which also wires both click targets to the listener
 * given at construction.
 */
package com.zenterio.gallery.unOpenedContent.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemGalleryImageBinding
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

class UnOpenedContentImageListAdapter(
    private val unOpenedContentImageClickListener: UnOpenedContentImageClickListener
) : ListAdapter<UnOpenedContentItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Background scope used only to map incoming lists into adapter items.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    fun addSubmitList(list: List<GalleryWithUserInfo>) {
        // Cancelling the earlier job keeps a superseded list from reaching submitList if it has
        // not yet switched to Main, so two quick calls leave the later list shown.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { UnOpenedContentItem.UnOpenedContentListItem(it) }
            // submitList runs on Main because ListAdapter expects list submissions from the main
            // thread.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, unOpenedContentImageClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // The cast holds for lists from addSubmitList, which only creates
                // UnOpenedContentListItem.
                val item = getItem(position) as UnOpenedContentItem.UnOpenedContentListItem
                holder.bind(item.galleryWithUserInfo)
            }
        }
    }


    class ViewHolder private constructor(
        val binding: ItemGalleryImageBinding,
        val itemClickListener: UnOpenedContentImageClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Images load with the application context, not the parent view's context.
         */
        private val context = MyApplication.appContext

        fun bind(galleryWithUserInfo: GalleryWithUserInfo) {

            // Listeners are set again on every bind, so a recycled holder reports the item it now
            // shows rather than an earlier one.
            setClick(galleryWithUserInfo)

            binding.apply {

                itemUserName.text = galleryWithUserInfo.userName
                itemUserAge.text = "${galleryWithUserInfo.age}歳"

                val fileUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.fileId, 1)
                val avatarUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.avatarId, 1)

                // The content image stays blurred until it is opened
                val radius = 30
                ImageLoader.loadBlurImage(context, fileUrl, imageView, radius)
                ImageLoader.load(context, avatarUrl, itemGalleryAvatarImage)
            }
        }

        private fun setClick(galleryWithUserInfo: GalleryWithUserInfo) {
            binding.apply {
                imageView.setOnClickListener {
                    itemClickListener.onUnOpenedContentImageClick(galleryWithUserInfo.fileId)
                }

                // The listener receives the block flag along with the user id; this adapter does
                // not act on it.
                userInfoLayout.setOnClickListener{itemClickListener.onUserClick(galleryWithUserInfo.userId, galleryWithUserInfo.isBlocked)}
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                itemClickListener: UnOpenedContentImageClickListener
            ): ViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself; parent only
                // supplies layout params.
                val binding = ItemGalleryImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding, itemClickListener)
            }
        }

    }

    interface UnOpenedContentImageClickListener {
        fun onUnOpenedContentImageClick(fileId: String)
        fun onUserClick(userId: String, isBlocked: Boolean)
    }

}
