/*
 * Shows unopened image content in a two-column grid and lets the user buy an image, then opens it
 * in the image viewer. The list comes from the constructor argument when one is given. Otherwise
 * it comes from UnOpenedContentViewModel, which also handles refresh, purchase, partner lookup and
 * one-tap posting. The fragment only observes that view model's LiveData and reacts to it. Tapping
 * an image asks for confirmation and opens a blocking progress dialog, which the purchase-success
 * or error observers close again.
 */
package com.zenterio.gallery.unOpenedContent.image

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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentGalleryImageListBinding
import com.zenterio.gallery.unOpenedContent.UnOpenedContentListFragmentDirections
import com.zenterio.gallery.unOpenedContent.UnOpenedContentViewModel
import com.zenterio.model.MediaType
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewImageInfo
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import java.util.Date

/**
 * When contentsList is non-null it is shown as it is. When it is null, initView asks the view
 * model to load the list.
 */
class UnOpenedContentImageListFragment(private val contentsList: List<GalleryWithUserInfo>?) :
    BaseFragment() {
    private val viewModel: UnOpenedContentViewModel by viewModels()
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()
    private var _binding: FragmentGalleryImageListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Created in onCreate, so the same adapter and its items survive view recreation and are
     * reattached by setGalleryAdapter.
     */
    private lateinit var adapter: UnOpenedContentImageListAdapter

    //進捗バー
    private lateinit var mProgressDialog: Dialog

    /**
     * Image taps go through the purchase confirmation. User taps either show an error for blocked
     * users or request partner info, whose result later arrives through navigateToUserProfile.
     */
    private val galleryImageClickListener =
        object : UnOpenedContentImageListAdapter.UnOpenedContentImageClickListener {
            override fun onUnOpenedContentImageClick(fileId: String) {
                showConfirmPurchaseAlert(fileId)
            }

            override fun onUserClick(userId: String, isBlocked: Boolean) {
                if (isBlocked) {
                    CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity,
                        "こちらのユーザーは表示できません"
                    )
                } else {
                    viewModel.requestPartnerInfo(userId)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open unopened content image page")
        adapter = UnOpenedContentImageListAdapter(galleryImageClickListener)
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
        createProgressDialog()
        setSwipe()
        initView()
        setClick()
    }

    // 保存された状態を破棄する
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // clear runs after super, so whatever the base classes wrote is removed as well, and a
        // recreated fragment receives an empty bundle.
        outState.clear()
    }

    /**
     * setting the view of the recyclerview
     */
    private fun setGalleryAdapter() {
        binding.recyclerView.adapter = adapter
        // Span count 2 gives two images per row.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
    }

    private fun setObserver() {
        // Every error stops the refresh spinner and closes the progress dialog before the failure
        // type is checked. Only the not-enough-point failure opens point purchase; any other
        // failure shows a fatal alert with the message from second.
        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            binding.swipeRefresh.isRefreshing = false
            dismissProgress()
            event?.contentIfNotHandled?.let {
                if (it.first == ResultFailedType.PURCHASE_IMAGE_NOT_ENOUGH_POINT) {
                    showBuyPointAlert(it.second)
                } else {
                    CustomAlertDialog.alertFatalError(activity, it.second)
                }
            }
        }

        viewModel.galleryWithUserInfoList.observe(viewLifecycleOwner) { contents ->
            // 画像一覧を設定
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(contents)
        }

        viewModel.navigateToUserProfile.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                navigateToUserProfileFragment(it)
            }
        }

        // The value is assigned straight to visibility, so the view model has to emit a View
        // visibility constant.
        viewModel.checkListNoData.observe(viewLifecycleOwner) { visibilityLong ->
            // 未開封コンテンツ画像一覧が無い場合
            binding.noDataView.visibility = visibilityLong
        }

        // The purchase is recorded first (toast, prefs, badge, dialog dismissal), and only then
        // does the viewer open for the same fileId.
        viewModel.purchaseImage.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                processAfterMediaPurchase(it.fileId)
                navigateToViewImageFragment(it.fileId)
            }
        }

        viewModel.oneTapPostSuccess.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, it)
            }
        }
    }

    private fun setClick() {
        binding.oneTapPostingBtn.setOnClickListener {
            viewModel.executeOneTapPost(UnOpenedContentViewModel.GalleryMediaType.IMAGE)
        }
    }

    /**
     * 渡された画像一覧があれば表示し、無ければ取得する
     */
    private fun initView() {
        // An empty but non-null list still counts as given, so no fetch happens until the user
        // swipes to refresh.
        contentsList?.let {
            adapter.addSubmitList(contentsList)
        } ?: run {
            // データを取得して一覧を表示する
            viewModel.getUnOpenedImageContentList()
        }
    }

    /**
     * 進行中ダイアログ
     */
    private fun createProgressDialog() {
        mProgressDialog = Dialog(mMainActivity)
        with(mProgressDialog) {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.progress)
            // Back and outside touches cannot close the dialog, so it stays up until
            // dismissProgress runs.
            setCancelable(false)
        }
    }

    /**
     * 進行中ダイアログを表示
     */
    private fun showProgressDialog() {
        mProgressDialog.show()
    }

    private fun dismissProgress() {
        // The guard is needed because the error observer calls this even when no dialog was
        // opened, for example after a failed refresh.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    //  SwipeRefresh 設定
    private fun setSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getUnOpenedImageContentList()
        }
    }

    /**
     * ポイント購入アラート
     */
    private fun showBuyPointAlert(msg: String) {
        val mainActivity = mMainActivity
        mainActivity.showPurchaseDialog(msg)
    }

    /**
     * fileIdのメディア購入された時の処理をまとめる
     */
    private fun processAfterMediaPurchase(fileId: String) {
        Toast.makeText(
            mContext,
            MyApplication.appContext.getString(
                R.string.save_gallery_dialog_text,
                MediaType.IMAGE.string
            ),
            Toast.LENGTH_SHORT
        ).show()
        PrefManager.saveFilePurchased(fileId)
        // Stores the current time in milliseconds since the epoch, then asks the activity-scoped
        // badge view model to recount the gallery badge.
        PrefManager.saveLatestAddedToGalleryTime(Date().time)
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()
        // Closes the dialog that imageClick opened before the purchase request.
        dismissProgress()
    }

    /**
     * 画像を購入するか確認するアラートダイアログ
     */
    private fun showConfirmPurchaseAlert(fileId: String) {
        val alertDialog = AlertDialog.Builder(mMainActivity)
            .setMessage("この画像を購入しますか？")
            .setPositiveButton("OK") { _, _ -> imageClick(fileId) }
            .setNegativeButton("キャンセル") { _, _ -> }
            .create()

        // 表示
        alertDialog.show()
    }

    /**
     * mediaのクリック
     */
    private fun imageClick(fileId: String) {
        showProgressDialog()
        // A fileId already saved by saveFilePurchased opens the viewer without a new purchase
        // request. Otherwise the dialog stays up until the purchaseImage or errorMessage observer
        // closes it.
        if (PrefManager.isFilePurchased(fileId)) {
            dismissProgress()

            // 既に購入されたものは購入せずにそのまま画面遷移
            navigateToViewImageFragment(fileId)
        } else {
            viewModel.requestPurchaseImage(fileId)
        }
    }

    private fun navigateToViewImageFragment(fileId: String) {
        val action =
            UnOpenedContentListFragmentDirections.actionUnOpenedContentListFragmentToViewImageFragment(
                ViewImageInfo(fileId)
            )
        // The action comes from UnOpenedContentListFragmentDirections, so it is resolved through
        // the main activity's NavController against that list destination.
        mMainActivity.getNavController().navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from gallery image list")
        val action =
            UnOpenedContentListFragmentDirections.actionGalleryFragmentToUserProfileFragment(
                meetPeople
            )
        mMainActivity.getNavController().navigate(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after its view is destroyed; the
        // adapter is kept for the next onCreateView.
        _binding = null
    }

}
