/*
 * Shows one gallery record as an image row: user name, age, the main image and the user's avatar.
 * Both images get URLs from MediaUrlBuilder and are loaded with ImageLoader. bind sets three click
 * targets that pass the record's ids to GalleryImageClickListener. Because bind sets them again on
 * every call, a recycled holder always reports the record it currently shows.
 */
package com.zenterio.gallery.galleryImage.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemGalleryImageBinding
import com.zenterio.gallery.galleryImage.list.GalleryImageListAdapter.GalleryImageClickListener
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.MyApplication

class GalleryImageViewHolder private constructor (
    val binding: ItemGalleryImageBinding,
    val itemClickListener: GalleryImageClickListener

) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Image loading uses the application context, not the context of the row's view.
     */
    private val context = MyApplication.appContext

    fun bind(galleryWithUserInfo: GalleryWithUserInfo) {
        setClick(galleryWithUserInfo)
        binding.itemUserName.text = galleryWithUserInfo.userName
        // The age is shown as the number followed by a fixed suffix.
        binding.itemUserAge.text = "${galleryWithUserInfo.age}歳"

        // Both URLs are built the same way and differ only in the id passed in.
        val fileUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.fileId, 1)
        val avatarUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.avatarId, 1)
        ImageLoader.load(context, fileUrl, binding.imageView)
        ImageLoader.load(context, avatarUrl, binding.itemGalleryAvatarImage)
    }

    /**
     * Each lambda keeps the record passed to this bind. The settings button and the image report
     * fileId, and the user area reports userId together with isBlocked.
     */
    private fun setClick(galleryWithUserInfo: GalleryWithUserInfo) {
        binding.imageSettingBtn.setOnClickListener {
            itemClickListener.onImageSettingClick(galleryWithUserInfo.fileId)
        }

        binding.imageView.setOnClickListener {
            itemClickListener.onImageClick(galleryWithUserInfo.fileId)
        }

        binding.userInfoLayout.setOnClickListener {
            itemClickListener.onUserClick(galleryWithUserInfo.userId, galleryWithUserInfo.isBlocked)
        }
    }

    companion object {
        fun from(
            parent: ViewGroup,
            galleryImageClickListener: GalleryImageClickListener
        ): GalleryImageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the row view itself.
            val binding = ItemGalleryImageBinding.inflate(inflater, parent, false)
            return GalleryImageViewHolder(binding, galleryImageClickListener)
        }
    }
}
