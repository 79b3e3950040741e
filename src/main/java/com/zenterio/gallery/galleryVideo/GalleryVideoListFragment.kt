/*
 * Displays the user's gallery videos in a two-column grid backed by GalleryVideoListViewModel, and
 * reloads the list on every resume and on pull-to-refresh. Adapter clicks become view model
 * requests (load, purchase, partner info) or dialogs. The results come back through LiveData
 * observers, which navigate, show alerts or refresh the list. A blocking progress dialog is shown
 * before load and purchase requests and is closed by the error, purchase and view-video observers.
 * The adapter lives as long as the fragment, while the binding exists only between onCreateView
 * and onDestroyView.
 */
package com.zenterio.gallery.galleryVideo

import android.app.Activity
import android.app.Dialog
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
import androidx.recyclerview.widget.GridLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentGalleryVideoListBinding
import com.zenterio.dialog.gallery.galleryVideo.item.SettingGalleryVideoDialog
import com.zenterio.gallery.GalleryFragmentDirections
import com.zenterio.gallery.GalleryListItem
import com.zenterio.gallery.galleryVideo.item.GalleryVideoUnOpenedTitleHolder
import com.zenterio.gallery.galleryVideo.list.GalleryVideoListAdapter
import com.zenterio.model.MediaType
import com.zenterio.model.MeetPeople
import com.zenterio.model.UnOpenedContentListInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.ResultFailedType
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import java.util.Date

class GalleryVideoListFragment : BaseFragment() {

    private var _binding: FragmentGalleryVideoListBinding? = null

    /**
     * Non-null access to the binding, which throws if read before onCreateView or after
     * onDestroyView has cleared it.
     */
    private val binding
        get() = _binding!!

    /**
     * Each callback either starts a view model request, whose result arrives through an observer
     * in setObserver, or opens a dialog directly.
     */
    private val galleryVideoClickListener = object : GalleryVideoListAdapter.GalleryVideoClickListener {
        override fun onVideoClick(fileId: String) {
            // The progress dialog stays up until the viewVideo or errorMessage observer dismisses
            // it.
            showProgressDialog()
            viewModel.requestLoadFile(fileId)
        }

        override fun onUnOpenedContentVideoClick(fileId: String) {
            showConfirmPurchaseAlert(fileId)
        }

        override fun onUserClick(userId: String, isBlocked: Boolean) {
            // Blocked users only get a notice, so no partner request is made and no profile
            // navigation follows.
            if (isBlocked) {
                CustomAlertDialog.alertNonFatalError(
                    (mMainActivity as Activity),
                    "こちらのユーザーは表示できません"
                )
            } else {
                viewModel.requestPartnerInfo(partnerId = userId)
            }
        }

        override fun onVideoSettingClick(fileId: String) {
            val settingGalleryDialog = SettingGalleryVideoDialog(
                fileId = fileId,
                viewModel = viewModel,
                hostActivity = (mMainActivity as Activity)
            )
            settingGalleryDialog.newInstance().show(mMainActivity.supportFragmentManager, "SettingGalleryDialog")
        }
    }

    private val viewAllClickListener = object : GalleryVideoUnOpenedTitleHolder.UnOpenedContentViewAllClickListener {
        override fun onViewAllClick() {
            navigateToAllUnOpenedContentListFragment()
        }
    }

    private val viewModel: GalleryVideoListViewModel by viewModels()

    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()

    private lateinit var mProgressDialog: Dialog
    private lateinit var adapter: GalleryVideoListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open gallery video page")
        // Built once per fragment instance, so it outlives view recreation and is attached to each
        // new RecyclerView in setGalleryAdapter.
        adapter = GalleryVideoListAdapter(
            galleryVideoClickListener = galleryVideoClickListener,
            viewAllClickListener = viewAllClickListener
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentGalleryVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // createProgressDialog has to run inside this method, because mProgressDialog is lateinit
        // and the click paths call showProgressDialog once the view is live.
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        setGalleryAdapter()
        setSwipe()
        createProgressDialog()
        setClick()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so changes made elsewhere show up, and the new
        // list arrives via galleryWithUserInfoList.
        viewModel.getGalleyVideoList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has written to it, so this fragment keeps no saved state
        // across recreation.
        outState.clear()
    }

    private fun setSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getGalleyVideoList()
        }
    }

    private fun setGalleryAdapter() {
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Title rows and the unopened-content strip span both columns, and every other item takes
        // one column. For example, a title followed by four videos gives three rows: the title
        // row, then two rows of two videos.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val galleryImageListItem = adapter.currentList[position] as GalleryListItem
                return if (galleryImageListItem is GalleryListItem.UnOpenedContentTitle
                    || galleryImageListItem is GalleryListItem.UnOpenedContentList
                    || galleryImageListItem is GalleryListItem.OpenedContentTitle
                ) {
                    2
                } else {
                    1
                }
            }
        }
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = gridLayoutManager
        }
    }

    private fun setObserver() {
        viewModel.run {
            errorMessage.observe(viewLifecycleOwner) {
                // Any error stops both the swipe spinner and the progress dialog, whichever
                // request started them.
                binding.swipeRefresh.isRefreshing = false
                dismissProgress()
                val error = it?.getContentIfNotHandled()
                if (error != null) {
                    // A lack of points opens the point purchase dialog instead of the fatal alert,
                    // and the early return ensures only one dialog appears.
                    if (error.first == ResultFailedType.PURCHASE_VIDEO_NOT_ENOUGH_POINT) {
                        showBuyPointAlert(error.second)
                        return@observe
                    }
                    CustomAlertDialog.alertFatalError(activity, error.second)
                }
            }

            galleryWithUserInfoList.observe(viewLifecycleOwner) {
                // The spinner stops on each delivered list, which covers loads from both swipe and
                // onResume.
                binding.swipeRefresh.isRefreshing = false
                adapter.addSubmitList(it)
            }

            navigateToUserProfile.observe(viewLifecycleOwner) {
                val userInfo = it?.getContentIfNotHandled() ?: return@observe
                navigateToUserProfileFragment(userInfo)
            }

            viewVideo.observe(viewLifecycleOwner) {
                val info = it?.getContentIfNotHandled() ?: return@observe
                navigateToViewVideoFragment(info)
            }

            checkListNoData.observe(viewLifecycleOwner) {
                binding.noDataView.visibility = it
            }

            purchaseVideo.observe(viewLifecycleOwner) {
                val result = it?.getContentIfNotHandled() ?: return@observe
                // A completed purchase is recorded locally first, then the file is requested so
                // the bought video opens through the viewVideo observer.
                processAfterMediaPurchase(result.fileId)
                viewModel.requestLoadFile(result.fileId)
            }

            oneTapPostSuccess.observe(viewLifecycleOwner) {
                val successMessage = it?.getContentIfNotHandled() ?: return@observe
                CustomAlertDialog.alertNonFatalError(
                    activity = (mMainActivity as Activity),
                    message = successMessage
                )
            }
        }
    }

    private fun setClick() {
        binding.oneTapPostingBtn.setOnClickListener {
            viewModel.executeOneTapPost()
        }
    }

    private fun createProgressDialog() {
        // A non-cancelable dialog with a transparent background, reused for every load and
        // purchase. dismissProgress checks isShowing, so dismissing it more than once is harmless.
        val progressDialog = Dialog((mMainActivity))
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setContentView(R.layout.progress)
        progressDialog.setCancelable(false)
        mProgressDialog = progressDialog
    }

    private fun showProgressDialog() {
        mProgressDialog.show()
    }

    private fun dismissProgress() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun processAfterMediaPurchase(fileId: String) {
        Toast.makeText(
            mContext, MyApplication.appContext.getString(
                R.string.save_gallery_dialog_text,
                MediaType.VIDEO.string
            ), Toast.LENGTH_SHORT
        ).show()
        // Marks the file as bought and stores the current time, then asks
        // tabBadgeCountActivityViewModel to run checkCountOfBudgeGallery. That view model is
        // activity-scoped, so the badge state is shared beyond this fragment.
        PrefManager.saveFilePurchased(fileId = fileId)
        PrefManager.saveLatestAddedToGalleryTime(Date().time)
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()
        dismissProgress()
    }

    private fun showBuyPointAlert(message: String) {
        mMainActivity.showPurchaseDialog(message)
    }

    private fun showConfirmPurchaseAlert(fileId: String) {
        // OK shows the progress dialog and requests the purchase, whose result reaches the
        // purchaseVideo or errorMessage observer. Cancel only closes the alert.
        AlertDialog.Builder(mMainActivity)
            .setMessage("この動画を購入しますか？")
            .setPositiveButton("OK") { _, _ ->
                showProgressDialog()
                viewModel.requestPurchaseVideo(fileId = fileId)
            }
            .setNegativeButton("キャンセル") { _, _ ->

            }
            .show()
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        // Closes the progress dialog opened by onVideoClick or by the purchase flow before leaving
        // the screen.
        dismissProgress()
        val action = GalleryFragmentDirections.actionGalleryFragmentToViewVideoFragment(viewVideoInfo)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from gallery video list")
        val action = GalleryFragmentDirections.actionGalleryFragmentToUserProfileFragment(meetPeople = meetPeople)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToAllUnOpenedContentListFragment() {
        // Passes the view model's current unopened list with isImage set to false, marking the
        // list as videos rather than images.
        val action = GalleryFragmentDirections.actionGalleryFragmentToUnOpenedContentListFragment(
            unOpenedContentInfo = UnOpenedContentListInfo(
                videoList = viewModel.unOpenedContentList,
                isImage = false
            )
        )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not held while the fragment and its
        // adapter live on.
        _binding = null
    }

}
