/*
 * Shows a user page with name, avatar, point balance, a profile-completeness hint, video and voice
 * call waiting switches, a three-column grid of shortcuts and a horizontal strip of footer
 * banners. onViewCreated attaches the two RecyclerViews, starts requests on MyPageViewModel and
 * TabBadgeCountActivityViewModel, and binds their LiveData to the views. User info flows from
 * MyPageViewModel into the activity-scoped PointViewModel, and PointViewModel's point LiveData
 * then fills the point text. A tap on a waiting switch shows a modal progress dialog and asks
 * MyPageViewModel to flip that setting, and the matching waiting LiveData dismisses the dialog
 * when it emits. Most other taps navigate through the activity's NavController using
 * MyPageFragmentDirections actions, while the incomplete-profile card opens a dialog instead.
 */
package com.zenterio.myPage

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentMyPageBinding
import com.zenterio.dialog.NotEnoughProfileDialog
import com.zenterio.image.ImageLoader
import com.zenterio.model.Banner
import com.zenterio.model.ProfileInfo
import com.zenterio.myPage.footerBanner.FooterBannerAdapter
import com.zenterio.myPage.footerBanner.FooterBannerViewModel
import com.zenterio.myPage.gridItem.MyPageGridItem
import com.zenterio.myPage.gridItem.MyPageGridItemAdapter
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import com.zenterio.viewmodel.PointViewModel
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The fragment is its own click listener, so one onClick handles all five views registered in
 * setClickListener.
 */
class MyPageFragment: BaseFragment(), CoroutineScope , View.OnClickListener{

    private var _binding: FragmentMyPageBinding? = null
    /**
     * Non-null accessor for _binding; it throws if read before onCreateView or after
     * onDestroyView, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Created at the end of onViewCreated and shared: onClick shows it, and the two waiting
     * observers dismiss it.
     */
    private lateinit var mProgressDialog: Dialog

    /**
     * The adapters are built in onCreate, so they outlive each view instance; onDestroyView
     * detaches them from their RecyclerViews.
     */
    private lateinit var footerBannerAdapter: FooterBannerAdapter
    private lateinit var gridItemAdapter: MyPageGridItemAdapter

    private val job = Job()
    /**
     * Coroutines launched in this scope run on the main thread and are cancelled together by
     * job.cancel() in onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * pointViewModel and tabBadgeCountActivityViewModel are scoped to the activity, so their state
     * is shared with other fragments of that activity; the other two live only as long as this
     * fragment.
     */
    private val pointViewModel: PointViewModel by activityViewModels()
    private val myPageViewModel: MyPageViewModel by viewModels()
    private val footerBannerViewModel: FooterBannerViewModel by viewModels()
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()

    // フッターバナータップ時の動作(Web画面に遷移)
    private val footerBannerListener = object : FooterBannerAdapter.ItemClickListener {
        override fun onFooterBannerTapped(banner: Banner) {
            navigateToWebBannerFragment(banner)
        }
    }

    // グリッドアイテムタップ時の動作
    private val gridItemClickListener = object : MyPageGridItemAdapter.ItemClickListener {
        override fun itemClick(item: MyPageGridItem) {
            // The daily bonus and gallery items clear their badge in the activity-scoped view
            // model before navigating; the other listed items only navigate, and unlisted items do
            // nothing.
            when(item) {
                MyPageGridItem.DAIRY_BONUS -> {
                    tabBadgeCountActivityViewModel.dismissDailyBonusBudge()
                    navigateToDailyBonusFragment()
                }
                MyPageGridItem.FAVORITE -> navigateToFavoriteListFragment()
                MyPageGridItem.FOOTPRINTS -> navigateToFootprintsFragment()
                MyPageGridItem.SETTING -> navigateToSettingFragment()
                MyPageGridItem.BOOKMARK -> navigateToBookMarkListFragment()
                MyPageGridItem.GALLERY -> {
                    tabBadgeCountActivityViewModel.dismissGalleryBudge()
                    navigateToGalleryFragment()
                }
                MyPageGridItem.RANKING -> navigateToRankingFragment()
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        footerBannerAdapter = FooterBannerAdapter(footerBannerListener)
        gridItemAdapter = MyPageGridItemAdapter(gridItemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding= FragmentMyPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers values only after the view lifecycle reaches STARTED, which happens
        // after onViewCreated returns, so the progress dialog created last already exists when the
        // waiting observers dismiss it.
        setBottomNavigation()
        setFooterBannerAdapter()
        setGridItemAdapter()

        // それぞれのViewModelから値の取得を開始
        initMyPage()

        // ViewModelからのLiveData値をそれぞれのViewに紐付け
        setObserver()

        // リスナーを登録
        setClickListener()

        // プログレスダイアログを生成
        createProgressDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching each adapter unregisters its RecyclerView from an adapter that lives on in the
        // fragment; only then is the binding dropped.
        binding.footerBannerRecyclerView.adapter = null
        binding.gridRecyclerView.adapter = null
        _binding = null
        // Cancels every coroutine started in this scope.
        job.cancel()
    }

    /**
     * All five views share one listener, and onClick tells them apart by view id.
     */
    private fun setClickListener() {
        binding.addPointButton.setOnClickListener(this)
        binding.profileConfirmTxt.setOnClickListener(this)
        binding.notEnoughProfileIconCard.setOnClickListener(this)
        binding.videoWaitingSwitch.setOnClickListener(this)
        binding.voiceWaitingSwitch.setOnClickListener(this)
    }

    private fun initMyPage() {
        // Starts the user info request and the two badge checks; their results arrive through the
        // LiveData observed below.
        myPageViewModel.requestUserInfo()
        tabBadgeCountActivityViewModel.checkCountOfBudgeDailyBonus()
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()

        myPageViewModel.apply {
            // Each user info emission also pushes its point into PointViewModel, whose observer in
            // setObserver writes pointTxt.
            userInfo.observe(viewLifecycleOwner) {
                binding.nameTxt.text = it.userName
                pointViewModel.setPoint(it.point)
            }

            avatarUrl.observe(viewLifecycleOwner) {
                // A null URL leaves the current avatar image unchanged.
                if (it != null) {
                    ImageLoader.load(mMainActivity, it, binding.avatarImageView)
                }
            }

            isEnoughProfile.observe(viewLifecycleOwner) {
                // INVISIBLE rather than GONE keeps the card's space in the layout, so nearby views
                // do not shift when the profile becomes complete.
                binding.notEnoughProfileIconCard.visibility = if (it) View.INVISIBLE else View.VISIBLE
            }

            isVideoCallWaiting.observe(viewLifecycleOwner) {
                // The tap has already toggled the switch before onClick runs, so setting isChecked
                // here makes the switch follow the view model's state, then closes the progress
                // dialog shown in onClick.
                binding.videoWaitingSwitch.isChecked = it
                mProgressDialog.dismiss()
            }

            isVoiceCallWaiting.observe(viewLifecycleOwner) {
                binding.voiceWaitingSwitch.isChecked = it
                mProgressDialog.dismiss()
            }

            isConnecting.observe(viewLifecycleOwner) {
                // The profile link is disabled while isConnecting is true.
                binding.profileConfirmTxt.isEnabled = !it
            }

            isSettingWaiting.observe(viewLifecycleOwner) {
                // Both switches are disabled while a waiting-setting change is pending, blocking a
                // second toggle before the first completes.
                binding.videoWaitingSwitch.isEnabled = !it
                binding.voiceWaitingSwitch.isEnabled = !it
            }

            errorMessage.observe(viewLifecycleOwner) { errorMessage ->
                errorMessage?.getContentIfNotHandled()?.let {
                    CustomAlertDialog.alertFatalError(mMainActivity, it)
                }
            }

            voiceCallWaitingText.observe(viewLifecycleOwner) {
                binding.voiceWaitingSwitch.text = it
            }

            videoCallWaitingText.observe(viewLifecycleOwner) {
                binding.videoWaitingSwitch.text = it
            }

            gridItems.observe(viewLifecycleOwner) {
                // The grid and the footer strip both receive whole lists through addSubmitList.
                gridItemAdapter.addSubmitList(it)
            }
        }

        tabBadgeCountActivityViewModel.apply {
            // A null value leaves the daily bonus badge unchanged.
            canGetDailyBonus.observe(viewLifecycleOwner) {
                if (it != null) {
                    myPageViewModel.setGridItemBudge(MyPageGridItem.DAIRY_BONUS, it)
                }
            }

            errorMessage.observe(viewLifecycleOwner) { errorMessage ->
                errorMessage?.getContentIfNotHandled()?.let {
                    CustomAlertDialog.alertFatalError(mMainActivity, it)
                }
            }

            isNewFileInGallery.observe(viewLifecycleOwner) {
                // The gallery badge is on when either the view model reports a new file or
                // PrefManager.hasSentLatestUnOpenedGallery is set; for example, false from the
                // view model with the flag true still gives true.
                val isNewFile = (it) || PrefManager.hasSentLatestUnOpenedGallery
                myPageViewModel.setGridItemBudge(MyPageGridItem.GALLERY, isNewFile)
            }
        }

    }

    private fun setObserver() {
        pointViewModel.point.observe(viewLifecycleOwner) {
            binding.pointTxt.text = it.toString()
        }

        footerBannerViewModel.bannerList.observe(viewLifecycleOwner) {
            footerBannerAdapter.addSubmitList(it)
        }

    }

    private fun setFooterBannerAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.footerBannerRecyclerView.apply {
            adapter = footerBannerAdapter
            setLayoutManager(layoutManager)
        }
    }

    private fun setGridItemAdapter() {
        // Three columns, so seven grid items, for example, lay out as rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(context, 3)
        binding.gridRecyclerView.apply {
            adapter = gridItemAdapter
            setLayoutManager(layoutManager)
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.add_point_button -> navigateToBuyPointFragment()
            R.id.profile_confirm_txt -> navigateToMyProfileFragment()
            R.id.not_enough_profile_icon_card -> {
                // The dialog receives this fragment and is shown on the parent fragment manager
                // under a fixed tag.
                NotEnoughProfileDialog(this).show(parentFragmentManager, "NotEnoughProfileDialog")
            }
            // Each switch tap shows the non-cancelable progress dialog first and then asks the
            // view model to invert the waiting setting for that call type; the dialog stays up
            // until the matching isVideoCallWaiting or isVoiceCallWaiting emission dismisses it.
            R.id.video_waiting_switch -> {
                mProgressDialog.show()
                myPageViewModel.inverseWaitingSetting(OneToOneCallManager.CallType.VIDEO)
            }

            R.id.voice_waiting_switch -> {
                mProgressDialog.show()
                myPageViewModel.inverseWaitingSetting(OneToOneCallManager.CallType.VOICE)
            }

            else -> {}
        }
    }

    private fun createProgressDialog() {
        mProgressDialog = Dialog(mMainActivity)
        // The transparent window background leaves only the R.layout.progress content visible, and
        // setCancelable(false) stops the back key and outside taps from closing it.
        mProgressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mProgressDialog.setContentView(R.layout.progress)
        mProgressDialog.setCancelable(false)
    }

    private fun navigateToWebBannerFragment(banner: Banner) {
        val action = MyPageFragmentDirections.actionMyPageFragmentToWebBannerFragment(banner)
        // Each navigate helper builds its generated action and runs it on the activity's
        // NavController; the cast requires the host activity to be an AppCompatActivity.
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToBuyPointFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToBuyPointFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToSettingFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToSettingFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    fun navigateToMyProfileFragment() {
        // Builds the profile argument from the LiveData values current at tap time, and each !!
        // requires that value to be loaded, otherwise a NullPointerException is thrown.
        val myProfile = ProfileInfo(null,
            myPageViewModel.userInfo.value!!.userName,
            myPageViewModel.userInfo.value!!.avatarId,
            myPageViewModel.userInfo.value!!.age,
            myPageViewModel.userInfo.value!!.region,
            0,
            myPageViewModel.selfIntroduction.value!!,
            myPageViewModel.inters.value!!,
            myPageViewModel.oftenVisitTime.value!!,
            myPageViewModel.bonusFlag.value!!,
            myPageViewModel.job.value!!,
            myPageViewModel.looks.value!!,
            myPageViewModel.housemate.value!!,
            myPageViewModel.holidays.value!!,
            myPageViewModel.hometown.value!!,
            myPageViewModel.bloodType.value!!,
            myPageViewModel.alcohol.value!!,
            myPageViewModel.bodyType.value!!,
            myPageViewModel.marriageHistory.value!!,
            myPageViewModel.showingFace.value!!,
            myPageViewModel.talkTheme.value!!,
            myPageViewModel.stepToCall.value!!,
            myPageViewModel.personalities.value!!,)
        val action = MyPageFragmentDirections.actionMyPageFragmentToMyProfileFragment(myProfile)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToFootprintsFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToFootprintsFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToDailyBonusFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToDailyBonusFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToFavoriteListFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToFavoriteListFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToBookMarkListFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToBookmarkListFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToGalleryFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToGalleryFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToRankingFragment() {
        val action = MyPageFragmentDirections.actionMyPageFragmentToRankingFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun setBottomNavigation() {
        // Replaces the bottom navigation's item listener while this fragment's view exists;
        // returning true shows the tapped item as selected, and returning false leaves the
        // selection unchanged.
        val bottomNavigation = mMainActivity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val navController = Extension.getNavController(mMainActivity as AppCompatActivity)
        bottomNavigation.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.tab_home -> {
                    // popBackStack with inclusive false returns true when
                    // broadcastCollectionFragment is already on the back stack and pops back to it
                    // while keeping it. The code navigates only when that fragment is absent and
                    // this page is the current destination; otherwise the tap is rejected.
                    if (!navController.popBackStack(R.id.broadcastCollectionFragment, false)) {
                        if (navController.currentDestination != navController.graph[
                                R.id.myPageFragment
                            ]
                        ) {
                            return@setOnItemSelectedListener false
                        } else {
                            val action =
                                MyPageFragmentDirections.actionMyPageFragmentToHomeFragment()
                            navController.navigate(action)
                        }
                    }
                }
                R.id.tab_timeline -> {
                    // The timeline and message tabs always navigate freshly from this page and are
                    // rejected when another destination is current.
                    if (navController.currentDestination != navController.graph[R.id.myPageFragment]) {
                        return@setOnItemSelectedListener false
                    } else {
                        val action =
                            MyPageFragmentDirections.actionMyPageFragmentToTimelineFragment()
                        navController.navigate(action)
                    }
                }
                R.id.tab_board_message -> {
                    // Follows the same pattern as the home tab, reusing boardMessageFragment from
                    // the back stack when it is present.
                    if (!navController.popBackStack(R.id.boardMessageFragment, false)) {
                        if (navController.currentDestination != navController.graph[
                                R.id.myPageFragment
                            ]
                        ) {
                            return@setOnItemSelectedListener false
                        } else {
                            val action =
                                MyPageFragmentDirections.actionMyPageFragmentToBoardMessageFragment()
                            navController.navigate(action)
                        }
                    }
                }
                R.id.tab_message -> {
                    if (navController.currentDestination != navController.graph[R.id.myPageFragment]) {
                        return@setOnItemSelectedListener false
                    } else {
                        val action =
                            MyPageFragmentDirections.actionMyPageFragmentToMessageListFragment()
                        navController.navigate(action)
                    }
                }
                R.id.tab_my_page -> {
                    // Re-tapping this tab only keeps it selected, and the tap is rejected if
                    // another destination is current.
                    if (navController.currentDestination != navController.graph[R.id.myPageFragment]) {
                        return@setOnItemSelectedListener false
                    }
                }
                else -> return@setOnItemSelectedListener false
            }
            // Reached only by tabs that popped, navigated or stayed on this page.
            true
        }
    }
}
