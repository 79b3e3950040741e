/*
 * Shows preset comments in a RecyclerView. addSubmitList wraps each PresetLiveComment in a
 * DataItem on a background coroutine and submits the result on the main thread, where the
 * ListAdapter diffs it with DiffCallback. Each bound row passes a tap to the given
 * ItemClickListener as the comment text.
 */
package com.zenterio.live.presetLiveComment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemPresetLiveCommentBinding
import com.zenterio.model.PresetLiveComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PresetLiveCommentListAdapter(
    private val itemClickListener: ItemClickListener
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * This is the background scope for building item lists. submitJob keeps the latest launch so
     * that a newer list can cancel it.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return  ViewHolder.from(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // The cast relies on every item being a PresetLiveCommentListItem, which holds for
                // lists built by addSubmitList.
                val item = getItem(position) as DataItem.PresetLiveCommentListItem
                holder.bind(item.presetLiveComment)
            }
        }
    }

    fun addSubmitList(list: List<PresetLiveComment>) {
        // Build the items off the main thread, then submit them on the main thread.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { DataItem.PresetLiveCommentListItem(it) }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class ViewHolder private constructor(val binding : ItemPresetLiveCommentBinding, val itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(presetLiveComment: PresetLiveComment) {
            with(binding) {
                presetCommentText.setText(presetLiveComment.str)
                // The click listener is set again on each bind, so a recycled row reports the text
                // it shows now.
                root.setOnClickListener { itemClickListener.onItemClick(presetLiveComment.str) }
            }
        }

        companion object {
            /**
             * Inflates with attachToRoot false because RecyclerView attaches the row itself.
             */
            fun from(parent: ViewGroup, itemClickListener: ItemClickListener): ViewHolder {
                val binding = ItemPresetLiveCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(str: String)
    }
}
