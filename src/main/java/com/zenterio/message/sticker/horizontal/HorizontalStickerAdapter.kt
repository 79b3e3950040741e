/*
 * Displays stickers decoded from their file paths and, on a tap, passes both the decoded bitmap
 * and its entity to the listener. addSubmitList wraps entities into
 * StickerDataItem.StickerListItem rows on a background dispatcher, cancelling any earlier
 * unfinished job, and submits them on the main thread. onCreateViewHolder inflates rows through
 * ViewHolder.from, and onBindViewHolder decodes and wires each row. Submission order matters,
 * because the latest call replaces any pending one.
 */
package com.zenterio.message.sticker.horizontal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.database.sticker.StickerEntity
import com.zenterio.databinding.ItemStickerHorizontalBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HorizontalStickerAdapter(private val itemClickListener: ItemClickListener) : ListAdapter<StickerDataItem, RecyclerView.ViewHolder>(StickerDiffCallback())
{
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Keeps the pending submission so a later addSubmitList call can cancel it before it reaches
     * submitList.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ViewHolder -> {
                // Assumes every item is a StickerListItem, the only subtype StickerDataItem
                // declares.
                val item = getItem(position) as StickerDataItem.StickerListItem
                holder.bind(item.sticker)
            }
        }
    }

    fun addSubmitList(list: List<StickerEntity>) {
        // Cancelling first drops an older list that has not yet been submitted, so a stale list
        // cannot replace a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { item -> StickerDataItem.StickerListItem(item) }
            // submitList runs on Main because ListAdapter expects submissions from the main
            // thread.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemStickerHorizontalBinding,
        val itemClickListener: ItemClickListener,
    ) : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(sticker: StickerEntity) {
            // The bitmap is decoded once per bind, and that same instance is later sent to the
            // click listener.
            val bitmap = BitmapFactory.decodeFile(sticker.path)
            binding.stickerThumbnail.setImageBitmap(bitmap)

            binding.stickerThumbnail.setOnClickListener {
                // Sends the bitmap decoded during this bind, so the listener gets the image
                // already shown without reading the file again.
                itemClickListener.stickerClicked(Pair(bitmap, sticker))
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                itemClickListener: ItemClickListener,
            ): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemStickerHorizontalBinding.inflate(inflater, parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }
    }

    /**
     * The host implements this to receive both the decoded image and the full entity of a tapped
     * sticker.
     */
    interface ItemClickListener {
        fun stickerClicked(sticker: Pair<Bitmap, StickerEntity>)
    }
}
