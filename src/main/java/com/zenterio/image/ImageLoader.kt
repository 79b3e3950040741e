/*
 * Wraps Glide in static helpers that load an image from a URL string into an ImageView. The
 * helpers differ only in scaling and placeholder: centerCrop fills the view and trims the
 * overflow, centerInside fits the whole image, and loadBlurImage applies a blur transform instead
 * of a scale. Each request is bound to the lifecycle of the given context, and the placeholder
 * drawable is shown until the download finishes.
 */
package com.zenterio.image

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zenterio.R

import jp.wasabeef.glide.transformations.BlurTransformation

class ImageLoader {
    companion object {
        fun load(context: Context, imageUrl: String, imageView: ImageView) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView)
        }

        fun imageLoad(context: Context, imageUrl: String, imageView: ImageView) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageView)
        }

        fun imageLoadCenterInside(context: Context, imageUrl: String, imageView: ImageView) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerInside()
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageView)
        }

        fun viewImageLoad(context: Context, imageUrl: String, imageView: ImageView) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerInside()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView)
        }

        /**
         * blurLevel is passed to BlurTransformation. Because transform takes the place of the
         * scaling options, only the blur is applied, and how the image fits depends on the
         * ImageView's scaleType.
         */
        fun loadBlurImage(context: Context, imageUrl: String, imageView: ImageView, blurLevel: Int) {
            Glide.with(context)
                    .load(imageUrl)
                    .transform(BlurTransformation(blurLevel))
                    .placeholder(R.drawable.placeholder)
                    .into(imageView)
        }
    }
}
