/*
 * Binds each point package to one pager page that shows only an image chosen by productId, and
 * reports taps on a page to the listener passed in by the dialog.
 */
package com.zenterio.dialog.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemPointPackageBinding
import com.zenterio.model.PointPackage

class PurchasePointForFirstTimeAdapter(
    private val items: List<PointPackage>,
    private val itemClickListener: ViewHolder.ItemClickListener
) : RecyclerView.Adapter<PurchasePointForFirstTimeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemPointPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        initView(holder, items[position])
        // The click listener is replaced on every bind, so a recycled holder reports the package
        // at its current position.
        holder.binding.root.setOnClickListener {
            itemClickListener.onItemClick(items[position])
        }
    }

    private fun initView(holder: ViewHolder, pointPackage: PointPackage) {
        holder.binding.image.setImageResource(selectResourceIdByPointPackage(pointPackage))
    }

    private fun selectResourceIdByPointPackage(pointPackage: PointPackage): Int {

        // Three product ids have their own image; every other id, including unknown ones, falls
        // back to utage_pt_370.
        return when (pointPackage.productId) {
            "utage_point_package1" -> R.drawable.utage_pt_for_first_purchase
            "utage_point_package2" -> R.drawable.utage_pt_630
            "utage_point_package3" -> R.drawable.utage_pt_2300
            else -> R.drawable.utage_pt_370
        }
    }

    class ViewHolder(val binding: ItemPointPackageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Implemented by the dialog, which starts the purchase for the tapped package.
         */
        interface ItemClickListener {
            fun onItemClick(pointPackage: PointPackage)
        }
    }
}
