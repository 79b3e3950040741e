/*
 * Header for the opened-videos section. from() inflates the shared title layout, and bind() sets
 * the title from a string resource.
 */
package com.zenterio.gallery.galleryVideo.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.databinding.ItemGalleryTitleBinding
import com.zenterio.util.MyApplication

/**
 * ギャラリーリストのタイトル（表示済み）
 */
class GalleryVideoOpenedTitleHolder private constructor(val binding: ItemGalleryTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * バインドする
     */
    fun bind() {
        binding.contentTitleText.text = MyApplication.appContext.getString(R.string.opened_video_title_text)
        // The unopened header uses the same layout but keeps its view-all link. Here both the
        // label and its touch area are hidden, so this header offers no view-all tap.
        binding.viewAllText.visibility = View.GONE
        binding.touchAreaViewAll.visibility = View.GONE
    }

    companion object {
        fun from(parent: ViewGroup): GalleryVideoOpenedTitleHolder {
            val binding = ItemGalleryTitleBinding.inflate(
                LayoutInflater.from(parent.context),parent,false)
            return GalleryVideoOpenedTitleHolder(binding)
        }
    }
}
