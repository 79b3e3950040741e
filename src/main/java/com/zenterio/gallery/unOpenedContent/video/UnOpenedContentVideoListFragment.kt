/*
 * Shows a two-column grid of unopened videos, lets the user buy one after a confirmation dialog,
 * and opens the bought video or a poster's profile. The list comes from the constructor argument
 * if one was given, otherwise from the view model, which also reloads it on swipe-to-refresh.
 * View-model LiveData drives everything after a request: the list feeds the adapter, while events
 * lead to navigation, error or top-up dialogs, or purchase bookkeeping. A purchase runs
 * confirmation, blocking progress dialog, purchase request, local recording of the purchase, file
 * load, then navigation to the video player.
 */
package com.zenterio.gallery.unOpenedContent.video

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
import com.zenterio.gallery.unOpenedContent.UnOpenedContentListFragmentDirections
import com.zenterio.gallery.unOpenedContent.UnOpenedContentViewModel
import com.zenterio.model.MediaType
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import java.util.Date

/**
 * When contentsList is non-null it is shown as is and no initial fetch is made; a swipe refresh
 * still loads from the view model.
 */
class UnOpenedContentVideoListFragment(
        private val contentsList: List<GalleryWithUserInfo>? = null
) : BaseFragment() {
    private var _binding: FragmentGalleryVideoListBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: UnOpenedContentVideoListAdapter
    /**
     * Scoped to the host activity, so the badge recount it triggers is shared with other fragments
     * of that activity.
     */
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()
    private lateinit var mProgressDialog: Dialog
    /**
     * Scoped to this fragment, unlike the badge view model above.
     */
    private val viewModel: UnOpenedContentViewModel by viewModels()

    private val galleryImageClickListener: UnOpenedContentVideoListAdapter.UnOpenedContentVideoClickListener =
            object : UnOpenedContentVideoListAdapter.UnOpenedContentVideoClickListener {
                override fun onUnOpenedContentVideoClick(fileId: String) {
                    showConfirmPurchaseAlert(fileId)
                }

                // Blocked users get a non-fatal alert instead of a profile request; for other
                // users the profile arrives later through navigateToUserProfile.
                override fun onUserClick(userId: String, isBlocked: Boolean) {
                    if (isBlocked) {
                        CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, "こちらのユーザーは表示できません")
                    } else {
                        viewModel.requestPartnerInfo(userId)
                    }
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open unopened content video page")
        // Built in onCreate, so the same adapter and its items are reused when the view is
        // recreated.
        adapter = UnOpenedContentVideoListAdapter(galleryImageClickListener)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGalleryVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered with viewLifecycleOwner, so they are dropped in onDestroyView
        // and registered again for each new view.
        setObserver()
        setGalleryAdapter()
        // mProgressDialog is lateinit, so this must run before any observer calls dismissProgress.
        createProgressDialog()
        setSwipe()
        initView()
        setClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    private fun setGalleryAdapter() {
        val manager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
    }

    private fun setObserver() {
        viewModel.errorMessage.observe(viewLifecycleOwner, {
            // Any error ends both kinds of loading indicator, the blocking dialog and the swipe
            // spinner.
            dismissProgress()
            binding.swipeRefresh.isRefreshing = false
            it?.contentIfNotHandled?.let { errorMessage ->
                // 残高不足の場合は購入ダイアログを表示
                if (errorMessage.first == ResultFailedType.PURCHASE_VIDEO_NOT_ENOUGH_POINT) {
                    showBuyPointAlert(errorMessage.second)
                } else {
                    CustomAlertDialog.alertFatalError(
                            activity as Activity,
                            errorMessage.second
                    )
                }
            }
        })
        viewModel.galleryWithUserInfoList.observe(viewLifecycleOwner, {
            binding.swipeRefresh.isRefreshing = false
            // Every load, including a swipe refresh, goes through addSubmitList.
            adapter.addSubmitList(it)
        })

        viewModel.navigateToUserProfile.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let {
                navigateToUserProfileFragment(it)
            }
        })

        viewModel.viewVideo.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let {
                navigateToViewVideoFragment(it)
            }
        })

        viewModel.checkListNoData.observe(viewLifecycleOwner, {
            // The value is used directly as a View visibility constant.
            binding.noDataView.visibility = it
        })

        viewModel.purchaseVideo.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let {
                // The purchase is recorded locally before the file load is requested, and the
                // loaded file returns through the viewVideo event.
                processAfterMediaPurchase(it.fileId)
                viewModel.requestLoadFile(it.fileId)
            }
        })

        //即投稿リクエストが成功した時の処理を描く
        viewModel.oneTapPostSuccess.observe(viewLifecycleOwner, { event ->
            event?.contentIfNotHandled?.let {
                CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity, it
                )
            }
        })
    }

    private fun setClick() {
        binding.oneTapPostingBtn.setOnClickListener {
            // Its result is shown as a non-fatal alert by the oneTapPostSuccess observer.
            viewModel.executeOneTapPost(UnOpenedContentViewModel.GalleryMediaType.VIDEO)
        }
    }

    private fun initView() {
        if (contentsList != null) {
            adapter.addSubmitList(contentsList)
        } else {
            viewModel.getUnOpenedVideoContentList()
        }
    }

    private fun createProgressDialog() {
        // Transparent and non-cancelable, so it blocks input until code dismisses it.
        mProgressDialog = Dialog(mMainActivity)
        mProgressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mProgressDialog.setContentView(R.layout.progress)
        mProgressDialog.setCancelable(false)
    }

    private fun showProgressDialog() {
        mProgressDialog.show()
    }

    private fun dismissProgress() {
        // dismissProgress is called from several observers, so it must tolerate a dialog that is
        // not showing.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun setSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getUnOpenedVideoContentList()
        }
    }

    private fun showBuyPointAlert(errorMessage: String) {
        mMainActivity.showPurchaseDialog(errorMessage)
    }

    private fun processAfterMediaPurchase(fileId: String) {
        Toast.makeText(
                mContext,
                MyApplication.appContext.getString(
                        R.string.save_gallery_dialog_text,
                        MediaType.VIDEO.string
                ), Toast.LENGTH_SHORT
        ).show()
        // Stores the bought file id and the current time in milliseconds, then asks the shared
        // view model to recount the gallery badge.
        PrefManager.saveFilePurchased(fileId)
        PrefManager.saveLatestAddedToGalleryTime(Date().time)
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()
        // The dialog was shown when OK was pressed in showConfirmPurchaseAlert.
        dismissProgress()
    }

    private fun showConfirmPurchaseAlert(fileId: String) {
        // OK shows the progress dialog before sending the purchase request. The dialog is later
        // closed by the error observer or by processAfterMediaPurchase, and Cancel does nothing.
        val dialog = AlertDialog.Builder(mMainActivity)
                .setMessage("この動画を購入しますか？")
                .setPositiveButton("OK") { _, _ ->
                    showProgressDialog()
                    viewModel.requestPurchaseVideo(fileId)
                }.setNegativeButton("キャンセル") { _, _ ->

                }.create()

        dialog.show()
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        // Also closes the dialog if the file load finishes while it is still showing.
        dismissProgress()
        val directions = UnOpenedContentListFragmentDirections
                .actionUnOpenedContentListFragmentToViewVideoFragment(
                        viewVideoInfo
                )

        // The host activity provides the NavController, and the directions come from the parent
        // list fragment's graph actions.
        val navController = Extension.getNavController(mMainActivity as AppCompatActivity)
        navController.navigate(directions)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from gallery image list")
        val directions =
                UnOpenedContentListFragmentDirections
                        .actionGalleryFragmentToUserProfileFragment(
                                meetPeople
                        )

        val navController = Extension.getNavController(mMainActivity as AppCompatActivity)
        navController.navigate(directions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }
}
