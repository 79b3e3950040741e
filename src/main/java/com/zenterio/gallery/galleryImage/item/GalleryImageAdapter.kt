/*
 * Turns a list of gallery records into rows for a RecyclerView and builds the row views for them.
 * addSubmitList wraps each record in GalleryItem.DataImage on a background dispatcher, then hands
 * the result to ListAdapter.submitList on the main thread, where GalleryItemDiffCallback works out
 * the row changes. The holder class depends on the GalleryType given to the constructor, not on
 * the item, so every row of one adapter uses the same holder.
 */
package com.zenterio.gallery.galleryImage.item

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.gallery.GalleryItem
import com.zenterio.gallery.GalleryItemDiffCallback
import com.zenterio.gallery.GalleryType
import com.zenterio.gallery.galleryImage.list.GalleryImageListAdapter.GalleryImageClickListener
import com.zenterio.repository.model.GalleryWithUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryImageAdapter(
    private val galleryImageClickListener: GalleryImageClickListener,
    private val type: GalleryType
)
    : ListAdapter<GalleryItem, RecyclerView.ViewHolder>(GalleryItemDiffCallback()) {

    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest submission so that a new call can cancel an older one that has not yet
     * reached submitList, keeping an outdated list from replacing a newer one.
     */
    private var submitJob: Job? = null

    fun addSubmitList(list: List<GalleryWithUserInfo>) {
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { GalleryItem.DataImage(it) }
            // submitList is called on the main thread because ListAdapter updates the view from
            // there.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored. For example, UN_OPENED_CONTENT builds a
        // GalleryUnOpenedContentImageHolder, and any other type throws.
        return when (type) {
            GalleryType.UN_OPENED_CONTENT -> GalleryUnOpenedContentImageHolder.from(parent, galleryImageClickListener)
            else -> throw ClassCastException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GalleryUnOpenedContentImageHolder -> {
                // The cast holds because addSubmitList puts only DataImage items into the list.
                val image = getItem(position) as GalleryItem.DataImage
                holder.bind(image.galleryWithUserInfo)
            }
        }
    }
}
