/*
 * Presents point packages as a swipeable carousel in a bottom sheet. It starts a purchase for the
 * package that is tapped, or for the centred one when continue is pressed. The activity, list and
 * message arrive only through from() or the secondary constructor and live in plain fields.
 * Purchases go through MainActivity.mPurchaseHandler, and each attempt is also sent to
 * ReproTracker.
 */
package com.zenterio.dialog.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.DialogPurchasePointBottomSheetBinding
import com.zenterio.model.PointPackage
import com.zenterio.util.ReproConstants
import com.zenterio.util.ReproTracker
import kotlin.math.abs

class PurchasePointBottomSheetDialog() : BottomSheetDialogFragment() {

    private var _binding: DialogPurchasePointBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding
        get() = _binding!!

    private val purchaseItemClickListener = object : PurchasePointAdapter.ViewHolder.ItemClickListener {
        override fun onItemClick(pointPackage: PointPackage) {
            startPurchase(pointPackage)
        }
    }

    private var activity: MainActivity? = null
    private var packageList: List<PointPackage>? = null
    private var message: String? = null

    constructor(activity: MainActivity, packageList: List<PointPackage>, message: String) : this() {
        this.activity = activity
        this.packageList = packageList
        this.message = message
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = DialogPurchasePointBottomSheetBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fields are null when the fragment is built through the no-argument constructor, as
        // when the framework recreates it. The sheet is then left without text, clicks or pages.
        if (this.packageList == null || this.message == null) return
        initView()
        setClick()
        initViewPager(this.packageList!!)
    }

    private fun initView() {
        binding.messageText.text = this.message
    }

    private fun setClick() {
        binding.laterLayout.setOnClickListener {
            dismiss()
        }
        binding.continueBtn.setOnClickListener {
            // The pager index points into the same list the adapter was given, so it names the
            // centred package.
            val currentPackage = this.packageList!![binding.pager.currentItem]
            startPurchase(currentPackage)
        }
    }

    private fun initViewPager(packageList: List<PointPackage>) {
        binding.pager.adapter = PurchasePointAdapter(packageList, purchaseItemClickListener)
        binding.pager.offscreenPageLimit = 2
        // For example, with pageMargin 10 and pageOffset 20 on a 400 px pager, width is 340. A
        // neighbour at position 1 then shifts left by 10 + 40 + 85 = 135 px and is drawn at half
        // size, while the page at 0 keeps full size.
        binding.pager.setPageTransformer { page, position ->
            val pageMargin = resources.getDimensionPixelOffset(R.dimen.margin)
            val pageOffset = resources.getDimensionPixelOffset(R.dimen.offset)
            val width = binding.pager.width - (pageMargin + pageOffset) * 2
            val offset = position * (pageMargin + pageOffset * 2 + width * (1 - 0.5f) / 2)
            page.translationX = -offset
            val scaleY = 1 - 0.5f * abs(position)
            page.scaleX = scaleY
            page.scaleY = scaleY
        }
        // Opens on the second package without animating the jump.
        binding.pager.setCurrentItem(1, false)
    }

    private fun startPurchase(pointPackage: PointPackage) {
        // With no activity nothing is bought, but the event below is still tracked.
        this.activity?.let { activity ->
            activity.mPurchaseHandler?.proceedPurchase(activity, pointPackage)
        }
        trackReproEventForSelectedBottomDialog(pointPackage)
    }

    private fun trackReproEventForSelectedBottomDialog(pointPackage: PointPackage) {
        // Three price strings are swapped for other values before tracking, and any other price is
        // sent unchanged.
        var price = when (pointPackage.price) {
            "490.0" -> "480.0"
            "980.0" -> "800.0"
            "2940.0" -> "2900.0"
            else -> pointPackage.price
        }
        ReproTracker.trackEvent(ReproConstants.getPointPackageFromBottomSheetDialog(price))
    }

    companion object {
        fun from(
            activity: MainActivity,
            packageList: List<PointPackage>,
            message: String
        ): PurchasePointBottomSheetDialog {
            return PurchasePointBottomSheetDialog(activity, packageList, message)
        }
    }
}
