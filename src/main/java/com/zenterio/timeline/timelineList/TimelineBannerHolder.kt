/*
 * Holds one header row of the timeline. The companion's from inflates the banner layout against
 * the parent without attaching it. bind loads the banner's image URL into bannerImage through
 * ImageLoader, using the application context. It also makes a tap anywhere on the row pass that
 * banner to the given listener.
 */
package com.zenterio.timeline.timelineList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemSingleBannerBinding
import com.zenterio.image.ImageLoader
import com.zenterio.model.Banner
import com.zenterio.util.MyApplication

class TimelineBannerHolder private constructor(val binding: ItemSingleBannerBinding)
    : RecyclerView.ViewHolder(binding.root){

        fun bind(timelineBanner: Banner, itemClickListener: ItemClickListener){

            binding.apply {
                ImageLoader.imageLoad(MyApplication.appContext, timelineBanner.imageUrl, bannerImage)
                // Replaced on every bind, so a recycled holder reports the banner it was last
                // bound to.
                root.setOnClickListener{
                    itemClickListener.onBannerClick(timelineBanner)
                }
            }
        }

        interface ItemClickListener {
            fun onBannerClick(banner: Banner)
        }

    companion object{
        fun from(parent: ViewGroup): TimelineBannerHolder {

            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the row to RecyclerView itself.
            val binding = ItemSingleBannerBinding.inflate(layoutInflater, parent, false)

            return TimelineBannerHolder(binding)
        }
    }

}
