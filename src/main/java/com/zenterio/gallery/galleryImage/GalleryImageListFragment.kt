/*
 * Shows the gallery's images in a two-column grid and runs the purchase flow for locked images.
 * The list comes from GalleryImageListViewModel. It is reloaded on every resume and on
 * swipe-to-refresh, and a LiveData observer pushes it into GalleryImageListAdapter. The adapter's
 * click listeners route taps back here: opened images and the view-all row navigate, locked images
 * pass through a confirm dialog, a blocking progress dialog and a purchase request, and user taps
 * fetch partner info before a profile opens. One-shot results arrive as events read through
 * getContentIfNotHandled.
 */
package com.zenterio.gallery.galleryImage

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentGalleryImageListBinding
import com.zenterio.dialog.gallery.galleryImage.item.SettingGalleryImageDialog
import com.zenterio.gallery.GalleryFragmentDirections
import com.zenterio.gallery.GalleryListItem
import com.zenterio.gallery.galleryImage.item.GalleryImageUnOpenedTitleHolder
import com.zenterio.gallery.galleryImage.list.GalleryImageListAdapter
import com.zenterio.model.MediaType
import com.zenterio.model.MeetPeople
import com.zenterio.model.UnOpenedContentListInfo
import com.zenterio.model.ViewImageInfo
import com.zenterio.repository.ResultFailedType
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import java.util.Date

class GalleryImageListFragment : BaseFragment() {

    private var _binding: FragmentGalleryImageListBinding? = null

    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; reading
     * it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<GalleryImageListViewModel>()

    /**
     * Scoped to the host activity, so the badge recheck after a purchase updates state shared
     * beyond this fragment.
     */
    private val tabBadgeCountActivityViewModel by activityViewModels<TabBadgeCountActivityViewModel>()

    private lateinit var mProgressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open gallery image page")
        // Created here rather than with the view, so the same adapter outlives view recreation; it
        // must exist before setGalleryAdapter and before any observer calls addSubmitList.
        adapter = GalleryImageListAdapter(
            galleryImageClickListener = galleryImageClickListener,
            viewAllClickListener = viewAllClickListener,
        )
    }

    private fun setGalleryAdapter() {
        val manager = GridLayoutManager(context, 2)
        // Section rows span both columns while each image takes one cell; for example, title,
        // list, title, image, image, image lays out as three full-width rows, then two images side
        // by side, then one image alone.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads the adapter's current list, so spans follow whatever list was last
                // submitted.
                return when (adapter.currentList[position]) {
                    is GalleryListItem.UnOpenedContentTitle -> 2
                    is GalleryListItem.UnOpenedContentList -> 2
                    is GalleryListItem.OpenedContentTitle -> 2
                    else -> 1
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
    }

    private fun setSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getGalleyImageList()
        }
    }

    private fun setObserver() {
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            dismissProgress()
            binding.swipeRefresh.isRefreshing = false
            // load error
            event?.getContentIfNotHandled()?.let {
                // Only a shortage of points opens the point-purchase dialog; every other failure
                // type is shown as a fatal error alert.
                if (it.first == ResultFailedType.PURCHASE_IMAGE_NOT_ENOUGH_POINT) {
                    // show alert to navigate point screen
                    showBuyPointAlert(it.second)
                } else {
                    CustomAlertDialog.alertFatalError(activity, it.second)
                }
            }
        })

        viewModel.galleryWithUserInfoList.observe(
            viewLifecycleOwner,
            Observer {
                binding.swipeRefresh.isRefreshing = false
                // Null entries are dropped before the list reaches the adapter.
                adapter.addSubmitList(it.filterNotNull())
            }
        )

        viewModel.navigateToUserProfile.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                navigateToUserProfileFragment(it)
            }
        })

        viewModel.checkListNoData.observe(viewLifecycleOwner, Observer {
            // The view model supplies a View visibility constant that is applied directly.
            binding.noDataView.visibility = it
        })

        viewModel.purchaseImage.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { viewImageInfo ->
                processAfterMediaPurchase(viewImageInfo.fileId)
                navigateToViewImageFragment(viewImageInfo.fileId)
            }
        })

        viewModel.oneTapPostSuccess.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.getContentIfNotHandled()?.let { result ->
                    CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity,
                        result
                    )
                }
            }
        )

        viewModel.deleteImageSuccess.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity as Activity,
                    it
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGalleryImageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        setGalleryAdapter()
        setSwipe()
        createProgressDialog()
        setClick()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including a return from the image viewer or a profile, so
        // changes made elsewhere show up.
        viewModel.getGalleyImageList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards whatever the superclass and the view hierarchy wrote, so
        // nothing from this fragment is saved.
        outState.clear()
    }

    private fun setClick() {
        binding.oneTapPostingBtn.setOnClickListener {
            viewModel.executeOneTapPost()
        }
    }

    private fun createProgressDialog() {
        // Not cancelable, so it stays up until dismissProgress runs from a purchase result or an
        // error.
        this.mProgressDialog = Dialog(mMainActivity as Context)
        this.mProgressDialog.window?.let { dialog ->
            dialog.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        this.mProgressDialog.setContentView(R.layout.progress)
        this.mProgressDialog.setCancelable(false)
    }

    private fun showProgressDialog() {
        this.mProgressDialog.show()
    }

    private fun dismissProgress() {
        // The guard makes this a no-op when results or errors arrive while no dialog is showing.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private lateinit var adapter: GalleryImageListAdapter

    private val galleryImageClickListener = object : GalleryImageListAdapter.GalleryImageClickListener {
        override fun onImageClick(fileId: String) {
            navigateToViewImageFragment(fileId)
        }

        override fun onUnOpenedContentImageClick(fileId: String) {
            showConfirmPurchaseAlert(fileId)
        }

        override fun onUserClick(userId: String, isBlocked: Boolean) {
            // Blocked users only get a notice; no partner info is requested, so no profile
            // navigation follows.
            if (isBlocked) {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity as Activity,
                    "こちらのユーザーは表示できません"
                )
                return
            }
            // The profile opens later, when the view model posts navigateToUserProfile with the
            // fetched MeetPeople.
            viewModel.requestPartnerInfo(userId)
        }

        override fun onImageSettingClick(fileId: String) {
            // Hands over this fragment's view model, so the dialog's actions act on the same
            // instance whose results are observed here.
            SettingGalleryImageDialog(
                fileId,
                viewModel,
                mMainActivity as Activity
            ).newInstance().show(mMainActivity.supportFragmentManager, "SettingGalleryDialog")
        }
    }

    private val viewAllClickListener = object : GalleryImageUnOpenedTitleHolder.UnOpenedContentViewAllClickListener {
        override fun onViewAllClick() {
            navigateToAllUnOpenedContentListFragment()
        }
    }

    private fun processAfterMediaPurchase(fileId: String) {
        Toast.makeText(
            mContext,
            MyApplication.getAppContext().getString(R.string.save_gallery_dialog_text, MediaType.IMAGE.string),
            Toast.LENGTH_SHORT
        ).show()

        // Marks the file as purchased so a later tap on it skips the purchase request in
        // imageClick; the time is then stored and the shared view model rechecks the gallery badge
        // count.
        PrefManager.saveFilePurchased(fileId)
        PrefManager.saveLatestAddedToGalleryTime(Date().time)
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()
        dismissProgress()
    }

    private fun showBuyPointAlert(message: String) {
        mMainActivity.showPurchaseDialog(message)
    }

    private fun showConfirmPurchaseAlert(fileId: String) {
        val dialog = AlertDialog.Builder(mMainActivity as Context)
            .setMessage("この画像を購入しますか？")
            .setPositiveButton("OK") { _, _ -> imageClick(fileId) }
            .setNegativeButton("キャンセル") { _, _ -> }
            .create()
        dialog.show()
    }

    private fun imageClick(fileId: String) {
        // Shown before branching; the purchased branch dismisses it at once, and the request
        // branch leaves it up until purchaseImage or errorMessage delivers.
        showProgressDialog()

        if (PrefManager.isFilePurchased(fileId)) {
            dismissProgress()
            navigateToViewImageFragment(fileId)
        } else {
            // Not purchased yet: request the purchase of this image
            viewModel.requestPurchaseImage(fileId)
        }
    }

    private fun navigateToViewImageFragment(fileId: String) {
        val navAction = GalleryFragmentDirections.actionGalleryFragmentToViewImageFragment(
            ViewImageInfo(
                fileId
            )
        )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(navAction)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from gallery image list")
        val navAction = GalleryFragmentDirections.actionGalleryFragmentToUserProfileFragment(
            meetPeople
        )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(navAction)
    }

    private fun navigateToAllUnOpenedContentListFragment() {
        val navAction = GalleryFragmentDirections.actionGalleryFragmentToUnOpenedContentListFragment(
            UnOpenedContentListInfo(viewModel.unOpenedContentList, isImage = true)
        )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(navAction)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the long-lived adapter so it holds no reference to the destroyed RecyclerView,
        // then drops the binding.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
