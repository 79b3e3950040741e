/*
 * Fills one gallery item layout with an entry's user name, a preview image built from its fileId
 * and an avatar built from its avatarId, and reports taps back through the adapter's click
 * listener. The constructor is private, so from() is the only way to create the holder. It
 * inflates the binding against the parent without attaching it. Each call to bind() installs the
 * click listeners first and then fills the views, so a recycled holder always has listeners that
 * hold the item it now shows.
 */
package com.zenterio.gallery.galleryVideo.item

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenterio.databinding.ItemUnOpenedContentVideoBinding
import com.zenterio.gallery.galleryVideo.list.GalleryVideoListAdapter
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.MyApplication

/**
 * ギャラリー一覧（表示されていない動画）
 */
class GalleryUnOpenedContentVideoHolder private constructor(private val binding: ItemUnOpenedContentVideoBinding,
                                                            private val itemClickListener: GalleryVideoListAdapter.GalleryVideoClickListener) :
    RecyclerView.ViewHolder(binding.root) {

        /**
         * The application context is used for both image loads, not the context of the item view.
         */
        private val context = MyApplication.appContext

        /**
         * バインドする
         */
        fun bind(galleryWithUserInfo: GalleryWithUserInfo) {
            // Listeners are set again on every bind. Because holders are recycled, each lambda
            // must capture the current item, or a tap would report a previously shown entry.
            setClick(galleryWithUserInfo)

            binding.apply {
                itemUserName.text = galleryWithUserInfo.userName

                /** URLを作成する */
                val previewUrl = MediaUrlBuilder().urlString(img_id = galleryWithUserInfo.fileId, img_kind = 1)
                // Both URLs use the same img_kind value and differ only in the id: fileId for the
                // preview, avatarId for the avatar.
                val avatarUrl = MediaUrlBuilder().urlString(img_id = galleryWithUserInfo.avatarId, img_kind = 1)

                /** 非表示部分があるので動画のURLに */
                ImageLoader.loadBlurImage(context,
                    previewUrl,
                    imageView,
                    20)
                /** アバターの取得 */
                ImageLoader.load(context,avatarUrl,itemGalleryAvatarImage)
            }
        }

        /**
         * クリック設定
         */
        private fun setClick(galleryWithUserInfo: GalleryWithUserInfo) {
           binding.apply {
               // A tap on the preview reports only the fileId. A tap on the user area reports
               // userId together with isBlocked.
               imageView.setOnClickListener { itemClickListener.onUnOpenedContentVideoClick(galleryWithUserInfo.fileId) }
               userInfoLayout.setOnClickListener {
                   itemClickListener.onUserClick(
                       userId = galleryWithUserInfo.userId,
                       isBlocked = galleryWithUserInfo.isBlocked
                   )
               }
           }
        }

        companion object {
         fun from(parent: ViewGroup,
                  galleryVideoClickListener: GalleryVideoListAdapter.GalleryVideoClickListener): GalleryUnOpenedContentVideoHolder {
             // attachToParent is false because RecyclerView adds the item view itself, and
             // attaching it here would fail when RecyclerView adds it.
             val binding = ItemUnOpenedContentVideoBinding.inflate(
                 LayoutInflater.from(parent.context),parent,false)
             return GalleryUnOpenedContentVideoHolder(binding,galleryVideoClickListener)
         }
        }
}
