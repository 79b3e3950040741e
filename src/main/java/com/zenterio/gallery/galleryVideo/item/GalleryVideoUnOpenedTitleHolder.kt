/*
 * Header for the unopened-videos section, built on the same title layout as the opened header but
 * with the view-all area left visible. Taps on that area are forwarded to the
 * UnOpenedContentViewAllClickListener passed to from(). bind() attaches that listener and then
 * sets the title from a string resource.
 */
package com.zenterio.gallery.galleryVideo.item

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.databinding.ItemGalleryTitleBinding
import com.zenterio.util.MyApplication

/**
 * ギャラリーリストのタイトル（未表示）
 */
class GalleryVideoUnOpenedTitleHolder private constructor(val binding: ItemGalleryTitleBinding,
                                                          private val viewAllClickListener: UnOpenedContentViewAllClickListener) : RecyclerView.ViewHolder(binding.root) {

    // 全て表示をクリックした時のリスナー
    interface UnOpenedContentViewAllClickListener{
        /**
         * Called with no arguments on each tap, so no position or item is passed along.
         */
        fun onViewAllClick()
    }

    /**
     * バインドする
     */
    fun bind() {
        setClick()
        binding.contentTitleText.text = MyApplication.appContext.getString(R.string.un_opened_video_title_text)
    }

    /**
     * クリック設定
     */
    private fun setClick(){
        // The listener sits on touchAreaViewAll, not on viewAllText, so taps are caught across the
        // whole touch area's bounds.
        binding.touchAreaViewAll.setOnClickListener {
            viewAllClickListener.onViewAllClick()
        }
    }

    companion object {
        fun from(parent: ViewGroup,
                 viewAllClickListener: UnOpenedContentViewAllClickListener):GalleryVideoUnOpenedTitleHolder{
            val binding = ItemGalleryTitleBinding.inflate(
                LayoutInflater.from(parent.context),parent,false)
            return GalleryVideoUnOpenedTitleHolder(binding,viewAllClickListener)
        }
    }
}
