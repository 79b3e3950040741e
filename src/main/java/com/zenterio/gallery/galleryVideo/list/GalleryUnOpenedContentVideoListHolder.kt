package com.zenterio.gallery.galleryVideo.list

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.gallery.GalleryType
import com.zenterio.gallery.galleryVideo.item.GalleryVideoAdapter
import com.zenterio.repository.model.GalleryWithUserInfoList

/**
 * Row holding the whole unopened group as one horizontal strip. Each video in it is a
 * GalleryUnOpenedContentVideoHolder, whose taps go to the listener given at creation.
 */
class GalleryUnOpenedContentVideoListHolder private constructor(
    recyclerView: RecyclerView,
    private val adapter: GalleryVideoAdapter
) : RecyclerView.ViewHolder(recyclerView) {

    fun bind(galleryWithUserInfoList: GalleryWithUserInfoList) {
        adapter.addSubmitList(galleryWithUserInfoList.list)
    }

    companion object {
        fun from(
            parent: ViewGroup,
            galleryVideoClickListener: GalleryVideoListAdapter.GalleryVideoClickListener
        ): GalleryUnOpenedContentVideoListHolder {
            val adapter = GalleryVideoAdapter(galleryVideoClickListener, GalleryType.UN_OPENED_CONTENT)
            // Horizontal, not reversed: the group keeps the order the server sent.
            val recyclerView = RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
            return GalleryUnOpenedContentVideoListHolder(recyclerView, adapter)
        }
    }
}
