/*
 * Shows footer banners in a RecyclerView. Callers pass raw banners to addSubmitList, which wraps
 * each one in a FooterBannerDataItem off the main thread. It then submits the list on Main, so
 * ListAdapter can diff it with FooterBannerDiffCallback. Each row is a ViewHolder that loads the
 * banner image with Glide and reports taps to the single ItemClickListener given to the adapter.
 */
package com.zenterio.myPage.footerBanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenterio.databinding.ItemFooterBannerBinding
import com.zenterio.model.Banner
import com.zenterio.util.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FooterBannerAdapter(private val itemClickListener:
                        ItemClickListener): ListAdapter<FooterBannerDataItem, RecyclerView.ViewHolder>(
    FooterBannerDiffCallback()) {
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest launch so that a newer call can cancel a pending older one.
     */
    private var submitJob: Job? = null

    interface ItemClickListener {
        fun onFooterBannerTapped(banner: Banner)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterBannerAdapter.ViewHolder -> {
                // FooterBannerItem is the only subtype declared in FooterBannerDataItem, which is
                // why the item is cast to it.
                val supportiveItem = getItem(position) as FooterBannerDataItem.FooterBannerItem
                holder.bind(supportiveItem.banner)
            }
        }
    }

    fun addSubmitList(list: List<Banner>) {
        // Cancelling first keeps a slower, earlier mapping from submitting after a later list.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val dataList = list.map {
                FooterBannerDataItem.FooterBannerItem(it)
            }
            // submitList is called on Main, the thread ListAdapter expects it on.
            withContext(Dispatchers.Main) {
                submitList(dataList)
            }
        }
    }

    class ViewHolder private constructor(val binding: ItemFooterBannerBinding, private val itemClickListener:
                                         ItemClickListener): RecyclerView.ViewHolder(binding.root) {
        /**
         * Glide is given the application context, so image loads follow the application lifecycle
         * rather than an activity's.
         */
        private val context: Context = MyApplication.appContext

        fun bind(banner: Banner) {
            loadImage(banner)
            // The listener is set again on every bind, so a recycled view reports the banner it
            // currently shows.
            binding.footerBannerImage.setOnClickListener {
                itemClickListener.onFooterBannerTapped(banner)
            }
        }

        private fun loadImage(banner: Banner) {
            Glide.with(context)
                .load(banner.imageUrl)
                .into(binding.footerBannerImage)
        }

        companion object {
            fun from(parent: ViewGroup, itemClickListener:
                                            ItemClickListener): ViewHolder {
                val binding = ItemFooterBannerBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }
    }
}
