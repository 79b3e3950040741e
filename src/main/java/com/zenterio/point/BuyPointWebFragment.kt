/*
 * Shows a point purchase page in a WebView and turns each link tap into a purchase: the tapped URL
 * is mapped to a package by PointPackageStore and handed to the PurchaseHandler kept on the main
 * activity. The handler reports back through the PurchaseListener callbacks, which fill the store,
 * show and dismiss a progress dialog held on the activity, update the shared point balance and
 * show alerts. Most UI work from these callbacks is launched on the main dispatcher through this
 * fragment's coroutine scope. The header shows the current balance, and a banner is shown unless
 * its title is empty.
 */
package com.zenterio.point

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentBuyPointWebBinding
import com.zenterio.dialog.WebViewDialog
import com.zenterio.image.ImageLoader
import com.zenterio.model.PointPackage
import com.zenterio.model.PurchaseBanner
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.ReproTracker
import com.zenterio.util.WebViewUtil
import com.zenterio.viewmodel.PointViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException

class BuyPointWebFragment : BaseFragment(), PurchaseHandler.PurchaseListener, CoroutineScope {

    private var _binding: FragmentBuyPointWebBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView clears the
     * backing field.
     */
    private val binding get() = checkNotNull(_binding)
    private val job = Job()

    /**
     * Every launch in this class runs on the main thread as a child of job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * Scoped to the activity, so the balance set after a purchase is the same instance other
     * screens of that activity observe.
     */
    private val pointViewModel: PointViewModel by activityViewModels()

    private val purchaseBannerViewModel: PurchaseBannerViewModel by viewModels()

    private val pointPackageStore = PointPackageStore()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyPointWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setWebView()
        setObserver()
        // The handler is stored on the activity, and proceedGetPointPackage reads it back from
        // there; a tap before this line runs ends in the package failure alert.
        mMainActivity.mPurchaseHandler = PurchaseHandler.configure(this)
    }

    override fun onResume() {
        super.onResume()
        ReproTracker.trackEvent("Open buy point page")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setObserver() {
        purchaseBannerViewModel.purchaseBanner.observe(viewLifecycleOwner) {
            // A banner with an empty title hides the image and attaches no click handler.
            if (it.title == "") {
                binding.purchaseBanner.bannerImage.visibility = View.GONE
            } else {
                setBanner(it)
            }
        }
        purchaseBannerViewModel.errorMessage.observe(mMainActivity) {
            if (it != null) {
                CustomAlertDialog.alertFatalError(activity, it)
            }
        }
    }

    private fun setBanner(purchaseBanner: PurchaseBanner) {
        ImageLoader.imageLoadCenterInside(
            mMainActivity,
            purchaseBanner.bannerUrl,
            binding.purchaseBanner.bannerImage
        )
        // Tapping the banner opens its webUrl in a dialog titled with the banner title.
        binding.purchaseBanner.bannerImage.setOnClickListener {
            WebViewDialog().newInstance(
                purchaseBanner.webUrl,
                purchaseBanner.title,
                mMainActivity
            ).show(mMainActivity.supportFragmentManager, "WebViewDialog")
        }
    }

    private fun setActionbar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = "ポイント購入"
        actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity).popBackStack()
        }
        pointViewModel.point.observe(viewLifecycleOwner) {
            actionBar.rightTxt.text = it.toString()
        }
    }

    private fun setWebView() {
        WebViewUtil.setUrlToWebView(binding.buyPointWebView, "https://points.example/point/point_purchase.html")
        binding.buyPointWebView.settings.loadWithOverviewMode = true
        binding.buyPointWebView.settings.useWideViewPort = true
        binding.buyPointWebView.settings.javaScriptEnabled = true
        // Every link tapped in the page is treated as a point package purchase request
        binding.buyPointWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // When request is null, the text "null" is passed on as the URL.
                val requestUrl = request?.url.toString()
                proceedGetPointPackage(requestUrl)
                // Returning true keeps the WebView on the current page instead of following the
                // link.
                return true
            }
        }
    }

    private fun proceedGetPointPackage(url: String) {
        // Both a URL that maps to no package and a missing handler end in the same alert without
        // starting a purchase.
        val pointPackage = pointPackageStore.getPointPackageFromUrl(url) ?: run {
            CustomAlertDialog.alertGetPackageFailure(mMainActivity)
            return
        }
        val purchaseHandler = mMainActivity.mPurchaseHandler ?: run {
            CustomAlertDialog.alertGetPackageFailure(mMainActivity)
            return
        }
        purchaseHandler.proceedPurchase(mMainActivity, pointPackage)
    }

    override fun onGetPackageFailure() {
        launch {
            CustomAlertDialog.alertGetPackageFailure(mMainActivity)
        }
    }

    override fun onGetPackageSuccess(packageList: ArrayList<PointPackage>) {
        pointPackageStore.setPointPackageList(packageList)
        packageList.reverse()
    }

    override fun onStartPurchase() {
        launch {
            // The dialog is kept on the activity so onPurchaseSuccess and onPurchaseFailure can
            // dismiss it later.
            mMainActivity.mProgressDialog = Dialog(mMainActivity).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setContentView(R.layout.progress)
                show()
            }
        }
    }

    override fun onBillingClientDisconnect(code: Int) {
        launch {
            CustomAlertDialog.alertBillingServiceDisconnected(mMainActivity)
        }
    }

    override fun onPurchasePending(code: Int) {
        launch {
            CustomAlertDialog.alertPurchasePending(mMainActivity)
        }
        // Set at once, without waiting for the launched alert to appear.
        mMainActivity.mIsAbleToShowPendingAlert = false
    }

    @Throws(JSONException::class)
    override fun onPurchaseSuccess(point: Int, purchaseData: String) {
        ReproTracker.trackEvent("Complete buy point")
        // Dismisses the progress dialog before the balance is updated and the success alert is
        // shown.
        mMainActivity.mProgressDialog?.dismiss()
        pointViewModel.setPoint(point)
        CustomAlertDialog.alertPurchaseSuccess(mMainActivity, point, purchaseData)
        // Runs only when a handler is still registered on the activity.
        mMainActivity.mPurchaseHandler?.trackPointPackageReproEvent(purchaseData)
    }

    override fun onPurchaseFailure(code: Int) {
        // Dismissed directly, while the failure alert is posted through the coroutine scope.
        mMainActivity.mProgressDialog?.dismiss()
        launch {
            CustomAlertDialog.alertPurchaseFailure(mMainActivity)
        }

    }

}
