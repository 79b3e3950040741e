/*
 * Shows one unopened gallery record as a row. GalleryImageAdapter creates it for
 * UN_OPENED_CONTENT. The main image is loaded blurred, while the avatar is loaded normally. The
 * row has no age and no settings button. A tap on the image goes to onUnOpenedContentImageClick
 * instead of onImageClick, and the user area reports the same ids as the opened row.
 */
package com.zenterio.gallery.galleryImage.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemUnOpenedContentImageBinding
import com.zenterio.gallery.galleryImage.list.GalleryImageListAdapter.GalleryImageClickListener
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.MyApplication

class GalleryUnOpenedContentImageHolder private constructor (
    val binding: ItemUnOpenedContentImageBinding,
    val itemClickListener: GalleryImageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Image loading uses the application context, not the context of the row's view.
     */
    private val context = MyApplication.appContext

    fun bind(galleryWithUserInfo: GalleryWithUserInfo) {
        setClick(galleryWithUserInfo)
        binding.itemUserName.text = galleryWithUserInfo.userName

        val fileUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.fileId, 1)
        val avatarUrl = MediaUrlBuilder().urlString(galleryWithUserInfo.avatarId, 1)
        // The main image uses loadBlurImage with a fixed argument of 30, while the avatar below is
        // loaded without blur.
        ImageLoader.loadBlurImage(context, fileUrl, binding.imageView, 30)
        ImageLoader.load(context, avatarUrl, binding.itemGalleryAvatarImage)
    }

    /**
     * Listeners are set again on every bind, so a recycled holder reports the ids of the record it
     * now shows, not the earlier one.
     */
    private fun setClick(galleryWithUserInfo: GalleryWithUserInfo) {

        binding.imageView.setOnClickListener {
            itemClickListener.onUnOpenedContentImageClick(galleryWithUserInfo.fileId)
        }

        binding.userInfoLayout.setOnClickListener {
            itemClickListener.onUserClick(galleryWithUserInfo.userId, galleryWithUserInfo.isBlocked)
        }
    }

    companion object {
        fun from(
            parent: ViewGroup,
            galleryImageClickListener: GalleryImageClickListener
        ): GalleryUnOpenedContentImageHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemUnOpenedContentImageBinding.inflate(inflater, parent, false)
            // The binding is inflated with attachToParent false because RecyclerView adds the row
            // view itself.
            return GalleryUnOpenedContentImageHolder(binding, galleryImageClickListener)
        }
    }
}
