/*
 * Displays sticker thumbnails in a RecyclerView, decoding each image from its file path and
 * reporting the sticker's category id when it is tapped. addSubmitList wraps StickerEntity values
 * into DataItem.StickerThumbnailListItem rows on a background dispatcher, then submits them on the
 * main thread. onCreateViewHolder builds rows through ViewHolder.from, and onBindViewHolder fills
 * them in through bind. The adapter's coroutine scope and its latest submission job are the only
 * state kept between calls.
 */
package com.zenterio.message.sticker

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.database.sticker.StickerEntity
import com.zenterio.databinding.ItemStickerThumbnailBinding
import com.zenterio.message.MessageViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerThumbnailAdapter(
    private val viewModel: MessageViewModel,
    private val itemClickListener: ItemClickListener,
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback())
{
    /**
     * Runs the wrapping step of addSubmitList off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest addSubmitList job so that a newer call can cancel it before it submits.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, viewModel, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ViewHolder -> {
                // The cast assumes every item is a StickerThumbnailListItem, the only type
                // addSubmitList builds; any other DataItem here would throw ClassCastException.
                val item = getItem(position) as DataItem.StickerThumbnailListItem
                holder.bind(item.sticker)
            }
        }
    }

    fun addSubmitList(list: List<StickerEntity>) {
        // With calls for list A and then list B in quick succession, only B is shown, unless A's
        // job had already reached submitList.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { item -> DataItem.StickerThumbnailListItem(item) }
            // ListAdapter expects submitList on the main thread, so the wrapped list is handed
            // back to Main.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemStickerThumbnailBinding,
        val viewModel: MessageViewModel,
        val itemClickListener: ItemClickListener,
    ) : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(sticker: StickerEntity) {
            // decodeFile returns null when the file is missing or cannot be decoded, and the
            // thumbnail then shows no image.
            val bitmap = BitmapFactory.decodeFile(sticker.path)
            binding.stickerThumbnail.setImageBitmap(bitmap)

            // Each bind replaces the listener, so a recycled view reports the category of the
            // sticker it now shows.
            binding.stickerThumbnail.setOnClickListener {
                itemClickListener.stickerThumbnailClicked(sticker.categoryId)
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                viewModel: MessageViewModel,
                itemClickListener: ItemClickListener,
            ): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemStickerThumbnailBinding.inflate(inflater, parent, false)
                return ViewHolder(binding, viewModel, itemClickListener)
            }
        }
    }

    /**
     * The host implements this to react to a tap; it receives only the tapped sticker's category
     * id.
     */
    interface ItemClickListener {
        fun stickerThumbnailClicked(categoryId: String)
    }
}
