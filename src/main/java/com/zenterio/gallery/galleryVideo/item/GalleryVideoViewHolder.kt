/*
 * Shows one opened gallery video entry in an inflated item layout. It displays the user's name and
 * age, loads the main image and the avatar through ImageLoader from URLs built out of the entry's
 * file and avatar ids, and routes three tap targets to the shared click listener. Instances come
 * only from from(). The adapter calls bind each time the holder is reused for another entry.
 */
package com.zenterio.gallery.galleryVideo.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemGalleryVideoBinding
import com.zenterio.gallery.galleryVideo.list.GalleryVideoListAdapter
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.MyApplication

class GalleryVideoViewHolder private constructor(
    val binding: ItemGalleryVideoBinding,
    val itemClickListener : GalleryVideoListAdapter.GalleryVideoClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Image loads use the application-wide context, held for the holder's lifetime, rather than
     * the context of the item view.
     */
    private val context: Context = MyApplication.appContext

    fun bind(galleryWithUserInfo: GalleryWithUserInfo) {
        binding.apply {

            itemUserName.text = galleryWithUserInfo.userName
            // The age is shown as the number followed by a fixed suffix, so an age of 25 reads as
            // "25" plus that suffix.
            itemUserAge.text = "${galleryWithUserInfo.age}歳"

            val imageUrl =  MediaUrlBuilder().urlString(galleryWithUserInfo.fileId, 1)
            val avatarImageUrl =  MediaUrlBuilder().urlString(galleryWithUserInfo.avatarId, 1)

            ImageLoader.load(context, imageUrl, imageView)
            ImageLoader.load(context, avatarImageUrl, itemGalleryAvatarImage)

            // Listeners are set again on every bind. setOnClickListener replaces the previous
            // listener, so a recycled holder reports the ids of the entry it shows now, not the
            // previous one.
            setClick(galleryWithUserInfo)
        }
    }

    private fun setClick(galleryWithUserInfo: GalleryWithUserInfo) {
        binding.apply {
            videoSettingBtn.setOnClickListener { itemClickListener.onVideoSettingClick(fileId = galleryWithUserInfo.fileId) }
            imageView.setOnClickListener { itemClickListener.onVideoClick(fileId = galleryWithUserInfo.fileId) }
            // The user row passes the entry's blocked flag along with its userId.
            userInfoLayout.setOnClickListener { itemClickListener.onUserClick(userId = galleryWithUserInfo.userId, isBlocked = galleryWithUserInfo.isBlocked) }
        }
    }

    companion object {
        fun from(parent: ViewGroup, galleryVideoClickListener: GalleryVideoListAdapter.GalleryVideoClickListener) : GalleryVideoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself. Attaching it here would give the view a parent too early.
            val binding = ItemGalleryVideoBinding.inflate(layoutInflater, parent, false)

            return GalleryVideoViewHolder(binding = binding, itemClickListener = galleryVideoClickListener)
        }
    }
}
