/*
 * Flattens groups of gallery entries into rows and shows each row with one of four holders.
 * addSubmitList builds the rows on a background coroutine and passes them to
 * ListAdapter.submitList on the main thread, and a newer call cancels the one still pending.
 * getItemViewType maps each row subclass to an int, onCreateViewHolder maps that int to a holder,
 * and onBindViewHolder casts the row back by holder type. These three mappings must stay in step.
 * Clicks go to the two listeners given to the constructor.
 */
package com.zenterio.gallery.galleryVideo.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.gallery.GalleryListDiffCallback
import com.zenterio.gallery.GalleryListItem
import com.zenterio.gallery.GalleryType
import com.zenterio.gallery.galleryVideo.item.GalleryVideoOpenedTitleHolder
import com.zenterio.gallery.galleryVideo.item.GalleryVideoUnOpenedTitleHolder
import com.zenterio.gallery.galleryVideo.item.GalleryVideoViewHolder
import com.zenterio.repository.model.GalleryWithUserInfoList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryVideoListAdapter(
    private val galleryVideoClickListener: GalleryVideoClickListener,
    private val viewAllClickListener: GalleryVideoUnOpenedTitleHolder.UnOpenedContentViewAllClickListener
) : ListAdapter<GalleryListItem, RecyclerView.ViewHolder>(GalleryListDiffCallback()) {

    companion object {
        private const val ITEM_VIEW_TYPE_UNOPENED_CONTENT = 0
        private const val ITEM_VIEW_TYPE_OPENED_CONTENT = 1
        private const val ITEM_VIEW_TYPE_OPENED_TITLE = 2
        private const val ITEM_VIEW_TYPE_UN_OPENED_TITLE = 3
    }

    /**
     * Background scope, used only to build the row list off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Keeps the latest build job so that the next submission can cancel it.
     */
    private var submitJob: Job? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GalleryListItem.UnOpenedContentList -> ITEM_VIEW_TYPE_UNOPENED_CONTENT
            is GalleryListItem.OpenedContent -> ITEM_VIEW_TYPE_OPENED_CONTENT
            is GalleryListItem.OpenedContentTitle -> ITEM_VIEW_TYPE_OPENED_TITLE
            is GalleryListItem.UnOpenedContentTitle -> ITEM_VIEW_TYPE_UN_OPENED_TITLE
            else -> throw ClassCastException("Unknown viewType")
        }
    }

    // バックグランドでアイテム変換しメインスレッドでlistに渡す
    fun addSubmitList(list: List<GalleryWithUserInfoList>) {
        // createItemList has no suspension point, so a cancelled job stops at withContext, before
        // submitList. A stale list therefore never overwrites a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = createItemList(list)
            withContext(Dispatchers.Main) {
                // submitList runs on the main thread, and ListAdapter then diffs the new rows with
                // GalleryListDiffCallback.
                submitList(items)
            }
        }
    }

    // GalleryTypeごとにGalleryListItemのリストを作成する
    private fun createItemList(list: List<GalleryWithUserInfoList>): List<GalleryListItem> {
        val items = mutableListOf<GalleryListItem>()
        list.map {
            // Groups keep their input order. For example, a title group followed by an opened
            // group of 3 entries gives 4 rows: the title, then 3 OpenedContent rows. This when is
            // an expression, so adding a GalleryType value breaks compilation here until the new
            // value is handled.
            val sortedList = when(it.type) {
                GalleryType.UN_OPENED_CONTENT -> {
                    // The whole unopened group becomes a single row, which one holder shows as a
                    // nested list.
                    listOf(GalleryListItem.UnOpenedContentList(it))
                }
                GalleryType.OPENED_CONTENT -> {
                    // Only this branch expands a group into one row per entry. An empty group adds
                    // no rows.
                    it.list.map { galleryWithUserInfo -> GalleryListItem.OpenedContent(galleryWithUserInfo) }
                }
                GalleryType.OPENED_CONTENT_TITLE -> {
                    listOf(GalleryListItem.OpenedContentTitle(it))
                }
                GalleryType.UN_OPENED_CONTENT_TITLE -> {
                    listOf(GalleryListItem.UnOpenedContentTitle(it))
                }
            }
            items.addAll(sortedList)
        }
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The unopened-content holder gets the same video click listener as the single-video
            // holder.
            ITEM_VIEW_TYPE_UNOPENED_CONTENT -> GalleryUnOpenedContentVideoListHolder.from(parent, galleryVideoClickListener)
            ITEM_VIEW_TYPE_OPENED_CONTENT -> GalleryVideoViewHolder.from(parent, galleryVideoClickListener)
            ITEM_VIEW_TYPE_OPENED_TITLE -> GalleryVideoOpenedTitleHolder.from(parent)
            ITEM_VIEW_TYPE_UN_OPENED_TITLE -> GalleryVideoUnOpenedTitleHolder.from(parent, viewAllClickListener)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType and onCreateViewHolder pairing each row type with its
        // holder. A mismatch throws ClassCastException at bind time.
        when (holder) {
            is GalleryUnOpenedContentVideoListHolder -> holder.bind((getItem(position) as GalleryListItem.UnOpenedContentList).galleryWithUserInfoList)
            is GalleryVideoViewHolder -> holder.bind((getItem(position) as GalleryListItem.OpenedContent).galleryWithUserInfo)
            is GalleryVideoOpenedTitleHolder -> holder.bind()
            is GalleryVideoUnOpenedTitleHolder -> holder.bind()
        }
    }

    /**
     * The caller implements this. The ids passed in are the fileId and userId strings of the
     * tapped entry.
     */
    interface GalleryVideoClickListener {
        fun onVideoClick(fileId: String)
        fun onVideoSettingClick(fileId: String)
        fun onUnOpenedContentVideoClick(fileId: String)
        fun onUserClick(userId: String, isBlocked: Boolean)
    }
}
