/*
 * Shows stickers as image views in a RecyclerView and reports taps to a listener. Callers pass
 * entities to addSubmitList, which wraps each one as a StickerDataItem on a background coroutine,
 * then submits the list on the main thread for ListAdapter to diff. Binding decodes each image
 * from its file path and hands it to the click handler.
 */
package com.zenterio.message.sticker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.databinding.ItemStickerBinding
import com.zenterio.message.MessageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerAdapter(
    private val viewModel: MessageViewModel,
    private val itemClickListener: ItemClickListener
) :
    ListAdapter<StickerDataItem, RecyclerView.ViewHolder>(StickerDiffCallback()) {
    /**
     * Mapping runs on the default dispatcher; only submitList switches back to the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Keeps the latest mapping job so that a newer call can cancel it.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, viewModel, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // addSubmitList only builds StickerListItem entries, so this cast holds for lists
                // submitted through it.
                val stickerItem = getItem(position) as StickerDataItem.StickerListItem
                holder.bind(stickerItem.sticker)
            }
        }
    }

    fun addSubmitList(list: List<StickerEntity>) {
        // Cancelling first means a quick series of calls usually ends with only the newest list
        // submitted.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map {
                StickerDataItem.StickerListItem(it)
            }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemStickerBinding,
        val viewModel: MessageViewModel,
        val itemClickListener: ItemClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(sticker: StickerEntity) {
            // The image is decoded on every bind, and the listener gets this same bitmap along
            // with the entity.
            val bitmap = BitmapFactory.decodeFile(sticker.path)
            binding.stickerView.setImageBitmap(bitmap)
            binding.stickerView.setOnClickListener {
                itemClickListener.stickerClicked(Pair(bitmap, sticker))
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                viewModel: MessageViewModel,
                itemClickListener: ItemClickListener
            ): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Passing false leaves attaching to RecyclerView, while parent still supplies the
                // layout params.
                val binding = ItemStickerBinding.inflate(inflater, parent, false)
                return ViewHolder(binding, viewModel, itemClickListener)
            }
        }
    }

    interface ItemClickListener {
        fun stickerClicked(sticker: Pair<Bitmap, StickerEntity>)
    }
}
