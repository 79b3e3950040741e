/*
 * Turns grouped gallery data into one flat list of rows for a RecyclerView, where each row uses
 * one of four holder kinds. addSubmitList builds the rows on a background coroutine, then passes
 * them to ListAdapter's diffing on the main thread. getItemViewType, onCreateViewHolder and
 * onBindViewHolder then map each row class to a view type code, to a holder, and to that holder's
 * data.
 */
package com.zenterio.gallery.galleryImage.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.gallery.GalleryListDiffCallback
import com.zenterio.gallery.GalleryListItem
import com.zenterio.gallery.GalleryType
import com.zenterio.gallery.galleryImage.item.GalleryImageOpenedTitleHolder
import com.zenterio.gallery.galleryImage.item.GalleryImageUnOpenedTitleHolder
import com.zenterio.gallery.galleryImage.item.GalleryImageViewHolder
import com.zenterio.repository.model.GalleryWithUserInfoList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryImageListAdapter(
    private val galleryImageClickListener: GalleryImageClickListener,
    private val viewAllClickListener: GalleryImageUnOpenedTitleHolder.UnOpenedContentViewAllClickListener,
) : ListAdapter<GalleryListItem, RecyclerView.ViewHolder>(
    GalleryListDiffCallback()
) {

    /**
     * Background scope used only by addSubmitList, so list flattening stays off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    /**
     * Tracks the latest build so that a newer call can cancel an older one that is still running.
     */
    private var submitJob: Job? = null

    /**
     * Each row class maps to exactly one code, and getItemViewType and onCreateViewHolder must
     * agree on these values.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_UNOPENED_CONTENT = 0
        private const val ITEM_VIEW_TYPE_OPENED_CONTENT = 1
        private const val ITEM_VIEW_TYPE_OPENED_TITLE = 2
        private const val ITEM_VIEW_TYPE_UN_OPENED_TITLE = 3
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is GalleryListItem.UnOpenedContentList -> ITEM_VIEW_TYPE_UNOPENED_CONTENT
            is GalleryListItem.OpenedContent -> ITEM_VIEW_TYPE_OPENED_CONTENT
            is GalleryListItem.OpenedContentTitle -> ITEM_VIEW_TYPE_OPENED_TITLE
            is GalleryListItem.UnOpenedContentTitle -> ITEM_VIEW_TYPE_UN_OPENED_TITLE
            else -> throw ClassCastException("Unknown viewType")
        }
    }

    fun addSubmitList(list: List<GalleryWithUserInfoList>) {
        // Cancelling first means that, when calls overlap, a slower older build cannot overwrite
        // the rows of a newer list.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items: List<GalleryListItem> = createItemList(list)
            // ListAdapter's submitList is called on the main thread, and the diff runs from there.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    /**
     * Group order is preserved. For example, [UN_OPENED_CONTENT_TITLE, UN_OPENED_CONTENT,
     * OPENED_CONTENT_TITLE, OPENED_CONTENT with 3 entries] yields 6 rows: three single rows, then
     * one OpenedContent per entry. An OPENED_CONTENT group with an empty list adds no rows.
     */
    private fun createItemList(list: List<GalleryWithUserInfoList>): List<GalleryListItem> {
        val result = arrayListOf<GalleryListItem>()
        list.forEach {
            // This when is an expression with no else branch, so every GalleryType value needs a
            // branch here.
            val newList = when (it.type) {
                GalleryType.UN_OPENED_CONTENT -> listOf(GalleryListItem.UnOpenedContentList(it))
                GalleryType.OPENED_CONTENT -> it.list.map { galleryWithUserInfo ->
                    GalleryListItem.OpenedContent(galleryWithUserInfo)
                }
                GalleryType.OPENED_CONTENT_TITLE -> listOf(GalleryListItem.OpenedContentTitle(it))
                GalleryType.UN_OPENED_CONTENT_TITLE -> listOf(GalleryListItem.UnOpenedContentTitle(it))
            }

            result.addAll(newList)
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_UNOPENED_CONTENT -> GalleryUnOpenedContentListHolder.from(parent, galleryImageClickListener)
            ITEM_VIEW_TYPE_OPENED_CONTENT -> GalleryImageViewHolder.from(parent, galleryImageClickListener)
            ITEM_VIEW_TYPE_OPENED_TITLE -> GalleryImageOpenedTitleHolder.from(parent)
            ITEM_VIEW_TYPE_UN_OPENED_TITLE -> GalleryImageUnOpenedTitleHolder.from(parent, viewAllClickListener)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GalleryImageViewHolder -> {
                // The cast holds because the holder was created from this position's view type. A
                // mismatch would throw ClassCastException.
                val item = getItem(position) as GalleryListItem.OpenedContent
                holder.bind(item.galleryWithUserInfo)
            }
            is GalleryUnOpenedContentListHolder -> {
                val item = getItem(position) as GalleryListItem.UnOpenedContentList
                holder.bind(item.galleryWithUserInfoList)
            }
            is GalleryImageOpenedTitleHolder -> holder.bind()
            is GalleryImageUnOpenedTitleHolder -> holder.bind()
        }
    }

    /**
     * Callbacks passed into the content holders when they are created in onCreateViewHolder.
     */
    interface GalleryImageClickListener {
        fun onImageClick(fileId: String)
        fun onImageSettingClick(fileId: String)
        fun onUserClick(userId: String, isBlocked: Boolean)
        fun onUnOpenedContentImageClick(fileId: String)
    }
}
