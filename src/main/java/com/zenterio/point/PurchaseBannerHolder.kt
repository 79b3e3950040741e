/*
 * Binds one purchase banner row: from() inflates the layout, and the caller must then call
 * setObserver, which subscribes to the view model with the activity as lifecycle owner. Each
 * banner update either hides the image or loads it and makes a tap open its web page in a dialog;
 * each non-null error message raises a fatal alert.
 */
package com.zenterio.point

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.PurchaseBannerBinding
import com.zenterio.dialog.WebViewDialog
import com.zenterio.image.ImageLoader
import com.zenterio.model.PurchaseBanner
import com.zenterio.util.CustomAlertDialog

class PurchaseBannerHolder private constructor(val binding: PurchaseBannerBinding, val activity: MainActivity, private val purchaseBannerViewModel: PurchaseBannerViewModel): RecyclerView.ViewHolder(binding.root) {

    fun setObserver() {
        // An empty title is taken as no banner and hides the image.
        purchaseBannerViewModel.purchaseBanner.observe(activity) { banner ->

            if (banner.title == "") binding.bannerImage.visibility = View.GONE
            else setBanner(banner)
        }

        purchaseBannerViewModel.errorMessage.observe(activity) { message ->
            message?.let {
                CustomAlertDialog.alertFatalError(activity, it)
            }
        }

    }

    private fun setBanner(purchaseBanner: PurchaseBanner) {

        //バナーセット
        val bannerUrl = purchaseBanner.bannerUrl
        ImageLoader.imageLoad(activity, bannerUrl, binding.bannerImage)
        // Re-set on each update, so a tap opens the latest banner.
        binding.bannerImage.setOnClickListener {
            WebViewDialog().newInstance(purchaseBanner.webUrl, purchaseBanner.title, activity).show(activity.supportFragmentManager, "WebViewDialog")
        }
    }

    companion object {

        fun from(parent: ViewGroup, activity: MainActivity, purchaseBannerViewModel: PurchaseBannerViewModel): PurchaseBannerHolder {
            val binding = PurchaseBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PurchaseBannerHolder(binding, activity, purchaseBannerViewModel)
        }
    }
}
