/*
 * Shows a bottom sheet that offers point packages for a first purchase, with a message, a
 * ViewPager2 carousel of packages and two buttons. Callers build it through from or the
 * three-argument constructor, which store the activity, package list and message in fields.
 * onViewCreated fills the views, wires the clicks and builds the pager only when both the list and
 * the message are set. Tapping a page or the continue button passes that package to startPurchase,
 * which forwards it to the activity's purchase handler.
 */
package com.zenterio.dialog.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.DialogPurchasePointBottomSheetForFirstTimeBinding
import com.zenterio.model.PointPackage
import kotlin.math.abs

/**
 * 初回のポイント購入を促すダイアログ
 */
class PurchasePointBottomSheetForFirstTimeDialog() : BottomSheetDialogFragment() {

    private var _binding: DialogPurchasePointBottomSheetForFirstTimeBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: DialogPurchasePointBottomSheetForFirstTimeBinding get() = _binding!!

    private val purchaseItemClickListener =
        object : PurchasePointForFirstTimeAdapter.ViewHolder.ItemClickListener {
            override fun onItemClick(pointPackage: PointPackage) {
                startPurchase(pointPackage)
            }
        }

    private var activity: MainActivity? = null
    private var packageList: List<PointPackage>? = null
    private var message: String? = null

    constructor(
        activity: MainActivity,
        packageList: List<PointPackage>,
        message: String
    ) : this() {
        this.activity = activity
        this.packageList = packageList
        this.message = message
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPurchasePointBottomSheetForFirstTimeBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These fields are null when the fragment was built through the no-argument constructor,
        // as the framework does when it re-creates a fragment. The sheet then keeps its bare
        // layout with no text and no click listeners.
        if (packageList == null || message == null) {
            return
        }

        initView()
        setClick()
        initViewPager(packageList!!)
    }

    private fun initView() {
        binding.messageText.text = message
    }

    private fun setClick() {
        binding.laterLayout.setOnClickListener {
            dismiss()
        }
        binding.continueBtn.setOnClickListener {
            // Buys whichever package is centred in the pager, so the purchase matches the page the
            // user is looking at.
            startPurchase(packageList!![binding.pager.currentItem])
        }
    }

    private fun initViewPager(packageList: List<PointPackage>) {
        val adapter = PurchasePointForFirstTimeAdapter(packageList, purchaseItemClickListener)
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 2
        // Neighbouring pages are shifted towards the centre and scaled down by distance
        binding.pager.setPageTransformer { page, position ->
            val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.margin)
            val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
            val viewPager = binding.pager
            val myOffset = viewPager.width - (pageMarginPx + offsetPx) * 2
            // Example: with width 1000, margin 16 and offset 40, myOffset is 888. A page at
            // position 1 then moves by -(80 + 16 + 222) = -318 px and scales to 0.5, while the
            // centred page at position 0 stays in place at full size.
            page.translationX = -position * (offsetPx * 2 + pageMarginPx + myOffset * (1 - 0.5f) / 2)
            val scaleFactor = 1 - abs(position) * (1 - 0.5f)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        }
        // Opens on the second package without animation.
        binding.pager.setCurrentItem(1, false)
    }

    private fun startPurchase(pointPackage: PointPackage) {
        // Without an activity, or when its mPurchaseHandler is null, the tap does nothing.
        activity ?: return
        activity!!.mPurchaseHandler?.proceedPurchase(activity!!, pointPackage)
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    companion object {
        fun from(
            activity: MainActivity, packageList: List<PointPackage>, message: String
        ): PurchasePointBottomSheetForFirstTimeDialog {
            return PurchasePointBottomSheetForFirstTimeDialog(activity, packageList, message)
        }
    }
}
