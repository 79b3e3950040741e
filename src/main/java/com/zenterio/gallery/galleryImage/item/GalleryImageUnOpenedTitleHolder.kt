/*
 * Builds the header row for unopened images, with a view-all action. from stores the caller's
 * listener. bind sets the title text and connects the view-all touch area to that listener. The
 * nested interface is what callers implement to receive the tap.
 */
package com.zenterio.gallery.galleryImage.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemGalleryTitleBinding
import com.zenterio.util.MyApplication

class GalleryImageUnOpenedTitleHolder private constructor(
    val binding: ItemGalleryTitleBinding,
    private val viewAllClickListener: UnOpenedContentViewAllClickListener

) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // The click listener is set again on every bind, which replaces the one left on a recycled
        // view.
        setClick()
        val context = MyApplication.appContext
        binding.contentTitleText.text = context.getString(R.string.un_opened_image_title_text)
    }

    private fun setClick() {
        binding.touchAreaViewAll.setOnClickListener{
            viewAllClickListener.onViewAllClick()
        }
    }

    companion object {
        fun from (
            parent: ViewGroup,
            viewAllClickListener: UnOpenedContentViewAllClickListener
        ) : GalleryImageUnOpenedTitleHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the row view itself.
            val binding = ItemGalleryTitleBinding.inflate(inflater, parent, false)
            return GalleryImageUnOpenedTitleHolder(binding, viewAllClickListener)
        }
    }

    /**
     * Implemented by the owner of the list, so a view-all tap is handled outside the holder.
     */
    interface UnOpenedContentViewAllClickListener {
        fun onViewAllClick()
    }
}
