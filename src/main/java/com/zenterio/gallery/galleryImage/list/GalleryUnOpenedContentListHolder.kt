package com.zenterio.gallery.galleryImage.list

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.gallery.GalleryType
import com.zenterio.gallery.galleryImage.item.GalleryImageAdapter
import com.zenterio.gallery.galleryImage.list.GalleryImageListAdapter.GalleryImageClickListener
import com.zenterio.repository.model.GalleryWithUserInfoList

/**
 * Row holding the whole unopened group as one horizontal strip. Each image in it is a
 * GalleryUnOpenedContentImageHolder, whose taps go to the listener given at creation.
 */
class GalleryUnOpenedContentListHolder private constructor(
    recyclerView: RecyclerView,
    private val adapter: GalleryImageAdapter
) : RecyclerView.ViewHolder(recyclerView) {

    fun bind(galleryWithUserInfoList: GalleryWithUserInfoList) {
        adapter.addSubmitList(galleryWithUserInfoList.list)
    }

    companion object {
        fun from(
            parent: ViewGroup,
            galleryImageClickListener: GalleryImageClickListener
        ): GalleryUnOpenedContentListHolder {
            val adapter = GalleryImageAdapter(galleryImageClickListener, GalleryType.UN_OPENED_CONTENT)
            // Horizontal, not reversed: the group keeps the order the server sent.
            val recyclerView = RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
            return GalleryUnOpenedContentListHolder(recyclerView, adapter)
        }
    }
}
