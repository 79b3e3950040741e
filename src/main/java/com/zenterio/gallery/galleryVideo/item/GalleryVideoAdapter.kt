/*
 * Turns a list of GalleryWithUserInfo into GalleryItem.DataImage items on a background dispatcher
 * and then submits them on the main thread, where GalleryItemDiffCallback computes the changes.
 * The holder type comes from the GalleryType given at construction, not from a per-item view type,
 * and only UN_OPENED_CONTENT is handled.
 */
package com.zenterio.gallery.galleryVideo.item

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.gallery.GalleryItem
import com.zenterio.gallery.GalleryItemDiffCallback
import com.zenterio.gallery.GalleryType
import com.zenterio.gallery.galleryVideo.list.GalleryVideoListAdapter
import com.zenterio.repository.model.GalleryWithUserInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ギャラリーの動画リストのアダプター
 */
class GalleryVideoAdapter(private val itemClickListener: GalleryVideoListAdapter.GalleryVideoClickListener,
                         private val type: GalleryType) :
    ListAdapter<GalleryItem, RecyclerView.ViewHolder>(GalleryItemDiffCallback()) {
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    /**
     * submitListのラップ
     */
    fun addSubmitList(list: List<GalleryWithUserInfo>) {
        // Cancelling the pending job keeps an older, slower mapping from submitting after a newer
        // list arrives.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            /** アイテムに変換 */
            val items = list.map { GalleryItem.DataImage(it) }

            /** サブミットリスト */
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            // Any other GalleryType throws as soon as the first item view is created.
            GalleryType.UN_OPENED_CONTENT -> GalleryUnOpenedContentVideoHolder.from(parent, itemClickListener)
            else -> throw ClassCastException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       when (holder) {
          is GalleryUnOpenedContentVideoHolder -> {
             // The cast assumes every submitted item is a DataImage, which addSubmitList ensures.
             val item = getItem(position) as GalleryItem.DataImage
             holder.bind(item.galleryWithUserInfo)
          }
       }
    }

}
