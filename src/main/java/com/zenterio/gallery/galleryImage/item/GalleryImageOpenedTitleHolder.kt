/*
 * Builds the header row for opened images. from inflates the shared title layout, and bind sets
 * the title from the application's string resources. bind also hides the view-all label and its
 * touch area, so this header has nothing to click.
 */
package com.zenterio.gallery.galleryImage.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemGalleryTitleBinding
import com.zenterio.util.MyApplication

class GalleryImageOpenedTitleHolder private constructor (
    val binding: ItemGalleryTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        val context = MyApplication.appContext
        binding.contentTitleText.text = context.getString(R.string.opened_image_title_text)
        // The label and its touch area are both hidden, so no tap target is left where the label
        // would be.
        binding.viewAllText.visibility = View.GONE
        binding.touchAreaViewAll.visibility = View.GONE
    }

    companion object {
        fun from (parent: ViewGroup): GalleryImageOpenedTitleHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the row view itself.
            val binding = ItemGalleryTitleBinding.inflate(inflater, parent, false)
            return GalleryImageOpenedTitleHolder(binding)
        }
    }
}
