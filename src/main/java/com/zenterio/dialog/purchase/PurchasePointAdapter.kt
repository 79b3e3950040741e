/*
 * Binds a list of point packages to pages, each showing one image chosen from the package's
 * productId, and reports taps back to the caller. Each bound page gets a click listener that
 * passes its package to the ItemClickListener given at construction.
 * PurchasePointBottomSheetDialog puts this adapter in its pager.
 */
package com.zenterio.dialog.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemPointPackageBinding
import com.zenterio.model.PointPackage

class PurchasePointAdapter(
    private val items: List<PointPackage>,
    private val itemClickListener: ViewHolder.ItemClickListener
) : RecyclerView.Adapter<PurchasePointAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPointPackageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        initView(holder, items[position])
        // The listener is replaced on every bind, so a recycled holder reports the package at its
        // latest bound position.
        holder.binding.root.setOnClickListener {
            this.itemClickListener.onItemClick(items[position])
        }
    }

    private fun initView(holder: ViewHolder, pointPackage: PointPackage) {
        val resourceId = selectResourceIdByPointPackage(pointPackage)
        val image = holder.binding.image
        image.setImageResource(resourceId)
    }

    private fun selectResourceIdByPointPackage(pointPackage: PointPackage): Int {
        // Five known productId strings map to their own drawables. Any other id falls back to the
        // same image as package1, so setImageResource always gets a drawable.
        val resourceId: Int = when (pointPackage.productId) {
            "utage_point_package1" -> {
                R.drawable.utage_pt_370
            }
            "utage_point_package2" -> {
                R.drawable.utage_pt_630
            }
            "utage_point_package3" -> {
                R.drawable.utage_pt_2300
            }
            "utage_point_package4" -> {
                R.drawable.utage_pt_4000
            }
            "utage_point_package5" -> {
                R.drawable.utage_pt_8500
            }
            else -> {
                R.drawable.utage_pt_370
            }
        }
        return resourceId
    }

    class ViewHolder(val binding: ItemPointPackageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        interface ItemClickListener {
            fun onItemClick(pointPackage: PointPackage)
        }
    }
}
