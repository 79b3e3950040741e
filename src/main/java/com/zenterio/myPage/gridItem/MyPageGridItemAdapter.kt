/*
 * Shows my-page grid entries in a RecyclerView list adapter of DataItem wrappers. Callers pass
 * plain entries to addSubmitList, which wraps them off the main thread and submits them on it.
 * Each bound cell shows a title, image and badge, and sends taps to the injected listener.
 */
package com.zenterio.myPage.gridItem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemMyPageGridBinding
import com.zenterio.util.PrefManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyPageGridItemAdapter(private val itemClickListener: ItemClickListener) :
    ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest submission so that a newer call can cancel it.
     */
    private var submitJob: Job? = null
    
    interface ItemClickListener {
        fun itemClick(item: MyPageGridItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(
            parent, itemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // The cast holds because MyPageGridListItem is the only DataItem subtype. A new
                // subtype would need its own branch here.
                val myPageGridItem =
                    getItem(position) as DataItem.MyPageGridListItem
                holder.bind(myPageGridItem.item)
            }
        }
    }

    // Wraps the items off the main thread, then submits them on the main thread
    fun addSubmitList(list: List<MyPageGridItem>) {
        // Cancelling first drops an older list that has not yet been submitted, so it cannot
        // replace a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { DataItem.MyPageGridListItem(it) }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    /**
     * The constructor is private, so holders are built through from.
     */
    class ViewHolder private constructor(
        val binding: ItemMyPageGridBinding, val itemClickListener: ItemClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun from(parent: ViewGroup, itemClickListener: ItemClickListener): ViewHolder {
                // attachToParent is false because RecyclerView adds the item view itself.
                val binding = ItemMyPageGridBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ViewHolder(binding, itemClickListener)
            }
        }

        fun bind(myPageGridItem: MyPageGridItem) {
            binding.title.text = myPageGridItem.title
            binding.image.setImageResource(myPageGridItem.imageId)
            // The badge reflects the shared enum flag at bind time. Changing the flag alone does
            // not rebind the cell.
            binding.badge.isVisible = myPageGridItem.isBudgeVisible

            binding.root.setOnClickListener {
                itemClickListener.itemClick(myPageGridItem)
                // The listener runs first. A GALLERY tap then also stores false through
                // PrefManager.
                if (myPageGridItem.id == MyPageGridItem.GALLERY.id) {
                    PrefManager.saveHasSentLatestUnOpenGallery(false)
                }
            }
        }
    }
}
