/*
 * Shows the timeline feed of posts and banners in a RecyclerView, together with a side drawer, a
 * bell card for reactions and the activity's bottom navigation. The adapter is built once in
 * onCreate from the click listener properties. Each time the view is created, onViewCreated
 * attaches LiveData observers, the adapter, bottom navigation, drawer navigation and click
 * handlers, in that order. onResume asks TimelineViewModel for fresh reactions and new posts, and
 * the results come back through the observers. User actions either call the view model (like,
 * paging, refresh, partner lookup) or navigate through TimelineFragmentDirections with the
 * activity's NavController.
 */
package com.zenterio.timeline.timelineList

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.get
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentTimelineBinding
import com.zenterio.dialog.DeleteTimelineBottomSheetDialog
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.Banner
import com.zenterio.model.MeetPeople
import com.zenterio.model.ProfileInfo
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineReaction
import com.zenterio.model.TimelineReactionList
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope: any coroutine started here runs on the main dispatcher under
 * job, which onDestroyView cancels.
 */
class TimelineFragment : BaseFragment(), CoroutineScope {
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val viewModel: TimelineViewModel by viewModels()
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()

    private lateinit var adapter: TimelineAdapter

    /**
     * Whenever the adapter inserts a range, the list jumps to the first inserted position.
     * Inserting 10 rows at 0 shows the top, and appending at 20 scrolls to row 20. The safe calls
     * on _binding make an insert that arrives with no view a no-op. It is registered in setAdapter
     * and unregistered in onDestroyView because the adapter outlives each view.
     */
    private val scrollOnInsertObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            _binding?.recyclerView?.scrollToPosition(positionStart)
        }
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView; binding throws if it is read
     * outside that window.
     */
    private var _binding: FragmentTimelineBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ReproTracker.trackEvent("Open timeline page")

        // Created in onCreate so the same adapter and its data survive view recreation. The
        // listener properties are initialised during construction, before onCreate runs, so they
        // are non-null here even though they are declared further down.
        adapter = TimelineAdapter(
            textHolderItemClickListener,
            imageHolderItemClickListener,
            videoHolderItemClickListener,
            headerClickListener,
            nearTheBottomListener
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTimelineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so values are delivered only once the view is started,
        // after all five setup steps below have run. setClick must come after setDrawerNavigation
        // so that drawerClickListener replaces the item listener installed by NavigationUI.
        setObserver()
        setAdapter()
        setBottomNavigation()
        setDrawerNavigation()
        setClick()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, so the reaction list and new-post check are
        // refreshed each time.
        Extension.hideKeyBoard(mMainActivity, binding.root)
        viewModel.getTimelineReactionList()
        viewModel.getNewTimelineList()
        // Uses whatever reactionList holds right now; the reactionList observer calls it again
        // once the refreshed list arrives.
        checkToShowNotificationMark()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Empties the bundle after super has written to it, so nothing placed in outState by the
        // superclass chain is kept.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregisters the observer and detaches the adapter from the RecyclerView before dropping
        // the binding, because the adapter lives on while this view is discarded.
        adapter.unregisterAdapterDataObserver(scrollOnInsertObserver)
        binding.recyclerView.adapter = null
        _binding = null
        job.cancel()
    }

    private fun setObserver() {
        viewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The LiveData value is an Int assigned straight to visibility, so it must be one of
            // the View visibility constants.
            binding.noData.visibility = it
        }
        viewModel.timelineItemList.observe(viewLifecycleOwner) {
            // A delivered list ends any pull-to-refresh spinner and hides the new-posts card
            // before the adapter receives the list.
            binding.swipeRefresh.isRefreshing = false
            newPostCardVisible(false)

            adapter.addSubmitList(it)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            binding.swipeRefresh.isRefreshing = false
            event?.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        }
        // Wrapped in a one-shot event so a re-delivered value, for example after recreation, does
        // not navigate again.
        viewModel.navigateToUserProfile.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                navigateToUserProfileFragment(it)
            }
        }
        viewModel.myUserInfo.observe(viewLifecycleOwner) {
            it?.let { myUserInfo ->
                setDrawerHeaderView(myUserInfo)  // Drawerのプロフィール情報を更新
                setActionAvatarImage(myUserInfo)
            }
        }
        // Any change to the reactions re-evaluates the badge count from the first entry of the
        // list.
        viewModel.reactionList.observe(viewLifecycleOwner) {
            checkToShowNotificationMark()
        }
        // Shows the new-posts card when the event carries true; a true value may be consumed only
        // once.
        viewModel.checkListNewData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                newPostCardVisible(it)
            }
        }
        tabBadgeCountActivityViewModel.timelineBadgeNum.observe(viewLifecycleOwner) {
            // The bell's mark is shown only for a positive badge count; zero or a negative count
            // hides it.
            binding.notificationMark.isVisible = it > 0
        }
    }

    private fun setAdapter() {
        adapter.registerAdapterDataObserver(scrollOnInsertObserver)

        // Built on each view creation with the current context; a vertical, non-reversed list puts
        // position 0 at the top.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun setClick() {
        with(binding) {
            // 投稿
            createBtn.setOnClickListener {
                navigateToCreateTimelineFragment()
            }
            // 最新の一覧に更新
            swipeRefresh.setOnRefreshListener {
                // Pull-to-refresh reloads banners and posts, and the timelineItemList observer
                // stops the spinner when the list arrives.
                viewModel.getBannerAndTimelineList()
            }
            // ベルマークタップ
            bellCard.setOnClickListener {
                // If there are no reactions yet, the null value ends the click without navigating.
                val reactions = viewModel.reactionList.value as List<TimelineReaction>? ?: return@setOnClickListener
                navigateToTimelineReactionListFragment(TimelineReactionList(reactions))
            }
            // 新しい投稿カードをタップ
            newPostCard.setOnClickListener {
                // Swaps in the waiting new posts first, then scrolls smoothly to the top where
                // they appear.
                viewModel.replaceWithNewPostList()
                recyclerView.smoothScrollToPosition(0)
            }
            // Drawerのプロフィールエリア
            navView.getHeaderView(0).setOnClickListener {
                // Taps on the header do nothing until the user's profile has loaded.
                val myProfileInfo = viewModel.myUserInfo.value
                myProfileInfo?.let {
                    closeDrawer()
                    navigateToMyProfileFragment(it)
                }
            }
            navView.setNavigationItemSelectedListener(drawerClickListener)
            touchAreaAvatarImage.setOnClickListener {
                drawerLayout.openDrawer(Gravity.START)
            }
        }
    }

    private fun newPostCardVisible(isVisible: Boolean) {
        binding.newPostCard.isVisible = isVisible
    }

    private fun setDrawerNavigation() {
        // Binds the drawer to the NavController; setClick later overrides its item handler with
        // drawerClickListener.
        NavigationUI.setupWithNavController(binding.navView, Extension.getNavController(mMainActivity))
    }

    private fun setDrawerHeaderView(profileInfo: ProfileInfo) {
        // Fills the drawer header's name and round avatar from the loaded profile; it is called
        // again on each myUserInfo update.
        val header: View = binding.navView.getHeaderView(0)

        val txtName: TextView = header.findViewById(R.id.name)
        val imgIcon: CircleImageView = header.findViewById(R.id.my_avatar_image)

        val url = MediaUrlBuilder().urlString(
            img_id = profileInfo.avatarId,
            img_kind = 1
        )
        // The image is loaded with the application context rather than the fragment's.
        ImageLoader.load(MyApplication.appContext, url, imgIcon)

        txtName.text = profileInfo.userName
    }

    private fun setActionAvatarImage(profileInfo: ProfileInfo) {
        val url = MediaUrlBuilder().urlString(
            img_id = profileInfo.avatarId,
            img_kind = 1
        )
        // Shows the same avatar on the toolbar image that opens the drawer.
        ImageLoader.load(MyApplication.appContext, url, binding.avatarImage)
    }

    private fun checkToShowNotificationMark() {
        val list = viewModel.reactionList.value
        // A null or empty list returns early and leaves the badge as it was; otherwise the first
        // reaction's actionTime goes to the badge check.
        if (list.isNullOrEmpty()) return
        tabBadgeCountActivityViewModel.checkToTimelineBadgeNum(list[0].actionTime)
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawer(Gravity.START)
    }

    private fun showMenuDialog(userName: String, userId: String) {
        // Results come back through menuApplicationResultListener.
        MenuBottomSheetDialog.from(mMainActivity, menuApplicationResultListener, userName, userId)
            .show(parentFragmentManager, tag)
    }

    private fun showDeleteTimelineDialog(timeline: Timeline) {
        // Results come back through deleteTimelineResultListener.
        DeleteTimelineBottomSheetDialog.from(mMainActivity, timeline, deleteTimelineResultListener)
            .show(parentFragmentManager, tag)
    }

    private fun isSameUserIdAdYourSelf(userId: String): Boolean {
        // Returns false when preferences are unavailable; otherwise it compares the stored
        // "user_id" value with userId.
        val pref = PrefManager.getPreferences(MyApplication.appContext) ?: return false
        val myUserId = pref.getString("user_id", "") ?: return false
        return myUserId == userId
    }

    // MARK: - Navigate
    private fun navigateToWebBannerFragment(banner: Banner) {
        val action = TimelineFragmentDirections.actionTimelineFragmentToWebBannerFragment(banner)
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToViewImageFragment(viewImageInfo: ViewImageInfo) {
        val action = TimelineFragmentDirections.actionTimelineFragmentToViewImageFragment(viewImageInfo)
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        val action = TimelineFragmentDirections.actionTimelineFragmentToViewVideoFragment(viewVideoInfo)
        Extension.getNavController(mMainActivity).navigate(action)

    }

    /**
     * Text posts pass no media, image posts fill the second slot and video posts the third;
     * postCommentTapped is true only for taps on the comment area.
     */
    private fun navigateToTimelineOwnerFragment(
        timeline: Timeline,
        viewImageInfo: ViewImageInfo? = null,
        viewVideoInfo: ViewVideoInfo? = null,
        postCommentTapped: Boolean = false
    ) {
        val action = TimelineFragmentDirections.actionTimelineFragmentToTimelineOwnerFragment(
            timeline,
            viewImageInfo,
            viewVideoInfo,
            postCommentTapped
        )
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToCreateTimelineFragment() {
        val action = TimelineFragmentDirections.actionTimelineFragmentToCreateTimelineFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from timeline")
        val action = TimelineFragmentDirections.actionTimelineFragmentToUserProfileFragment(meetPeople)
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToMyProfileFragment(myProfileInfo: ProfileInfo) {
        val action = TimelineFragmentDirections.actionTimelineFragmentToMyProfileFragment(myProfileInfo)
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToMyTimelineListFragment() {
        val action = TimelineFragmentDirections.actionTimelineFragmentToMyTimelineListFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToMyActionListFragment() {
        val action = TimelineFragmentDirections.actionTimelineFragmentToMyActionListFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToMyLikedListFragment() {
        val action = TimelineFragmentDirections.actionTimelineFragmentToMyLikedListFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToTimelineReactionListFragment(timelineReactionList: TimelineReactionList) {
        val action =
            TimelineFragmentDirections.actionTimelineFragmentToTimelineReactionListFragment(
                timelineReactionList
            )
        Extension.getNavController(mMainActivity).navigate(action)
    }


    // MARK: - Click
    private val nearTheBottomListener = object : TimelineAdapter.NearTheBottomListener {
        // The adapter reports the post time of the last loaded item, and the view model fetches
        // the next page older than it.
        override fun onNearTheBottom(lastPostTime: String) {
            viewModel.fetchMoreTimelineList(lastPostTime)
        }
    }

    /**
     * The three holder listeners share one rule set. Tapping your own avatar does nothing, and
     * anyone else's loads their profile for navigation. The menu offers delete on your own post
     * and the user menu on others'.
     */
    private val textHolderItemClickListener = object : TimelineTextHolder.ItemClickListener {
        override fun avatarClick(userId: String) {
            if (!isSameUserIdAdYourSelf(userId)) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun menuClick(timeline: Timeline) {
            if (isSameUserIdAdYourSelf(timeline.userId)) {
                showDeleteTimelineDialog(timeline)
            } else {
                showMenuDialog(timeline.userName, timeline.userId)
            }
        }

        override fun postRootViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, null, null, true)
        }
    }

    private val imageHolderItemClickListener = object : TimelineImageHolder.ItemClickListener {
        override fun avatarClick(userId: String) {
            if (!isSameUserIdAdYourSelf(userId)) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun imageClick(viewImageInfo: ViewImageInfo) {
            navigateToViewImageFragment(viewImageInfo)
        }

        override fun menuClick(timeline: Timeline) {
            if (isSameUserIdAdYourSelf(timeline.userId)) {
                showDeleteTimelineDialog(timeline)
            } else {
                showMenuDialog(timeline.userName, timeline.userId)
            }
        }

        // Forwards the image info so the detail screen can open with the post's image.
        override fun postRootViewClick(timeline: Timeline, viewImageInfo: ViewImageInfo) {
            navigateToTimelineOwnerFragment(timeline, viewImageInfo)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, null, null, true)
        }
    }

    private val videoHolderItemClickListener = object : TimelineMovieHolder.ItemClickListener {
        override fun avatarClick(userId: String) {
            if (!isSameUserIdAdYourSelf(userId)) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun videoClick(viewVideoInfo: ViewVideoInfo) {
            navigateToViewVideoFragment(viewVideoInfo)
        }

        override fun menuClick(timeline: Timeline) {
            if (isSameUserIdAdYourSelf(timeline.userId)) {
                showDeleteTimelineDialog(timeline)
            } else {
                showMenuDialog(timeline.userName, timeline.userId)
            }
        }

        // Video info goes in the third argument; the image slot is left null.
        override fun postRootViewClick(timeline: Timeline, viewVideoInfo: ViewVideoInfo) {
            navigateToTimelineOwnerFragment(timeline, null, viewVideoInfo)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, null, null, true)
        }
    }

    private val menuApplicationResultListener = object : MenuBottomSheetDialog.OnMenuActionResultListener {
        override fun onMenuActionSuccess(message: String) {
            // After a successful menu action, shows the message and reloads banners and posts so
            // the list reflects the change.
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            viewModel.getBannerAndTimelineList()
        }

        override fun onMenuActionFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private val deleteTimelineResultListener = object : DeleteTimelineBottomSheetDialog.OnDeleteTimelineResultListener {
        // After a deletion, the full reload drops the deleted post from the feed.
        override fun onDeleteTimelineSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            viewModel.getBannerAndTimelineList()
        }

        override fun onDeleteTimelineFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private val drawerClickListener = NavigationView.OnNavigationItemSelectedListener {
        // Every item closes the drawer, and the three listed ones also navigate. Returning true
        // marks the tapped item as the selected one.
        with(binding) {
            when (it.itemId) {
                R.id.myActionList -> {
                    closeDrawer()
                    navigateToMyActionListFragment()
                }
                R.id.myLikedList -> {
                    closeDrawer()
                    navigateToMyLikedListFragment()
                }
                R.id.myTimelineList -> {
                    closeDrawer()
                    navigateToMyTimelineListFragment()
                }
                else -> closeDrawer()
            }
        }
        true
    }

    private fun setBottomNavigation() {
        // Sets the listener on the activity's shared bottom bar, replacing any earlier one, each
        // time this view is created.
        val bottomNavigationView = mMainActivity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val navController = Extension.getNavController(mMainActivity)
        bottomNavigationView.setOnItemSelectedListener { item ->
            return@setOnItemSelectedListener when (item.itemId) {
                R.id.tab_home -> {
                    // If the home screen is already on the back stack, popping back to it is
                    // enough. Otherwise it navigates only from the timeline destination, because
                    // these Directions actions start there. Returning false leaves the tab
                    // unselected.
                    if (navController.popBackStack(R.id.broadcastCollectionFragment, false)) {
                        return@setOnItemSelectedListener true
                    }
                    // navController.graph[...] uses the NavGraph get operator and throws if the id
                    // is not in the graph.
                    if (navController.currentDestination != navController.graph[R.id.timelineFragment]
                    ) return@setOnItemSelectedListener false
                    val action =
                        TimelineFragmentDirections.actionTimelineFragmentToBroadcastCollectionFragment()
                    navController.navigate(action)
                    return@setOnItemSelectedListener true
                }
                R.id.tab_message -> {
                    // Unlike home and board, the message tab never pops back to an existing entry;
                    // it only navigates when the timeline is current.
                    if (navController.currentDestination != navController.graph[R.id.timelineFragment]
                    ) return@setOnItemSelectedListener false
                    val action = TimelineFragmentDirections.actionTimelineFragmentToMessageListFragment()
                    navController.navigate(action)
                    return@setOnItemSelectedListener true
                }
                R.id.tab_board_message -> {
                    // Same pattern as the home tab: reuse an existing board screen on the back
                    // stack, otherwise navigate from the timeline.
                    if (navController.popBackStack(R.id.boardMessageFragment, false)) {
                        return@setOnItemSelectedListener true
                    }
                    if (navController.currentDestination != navController.graph[R.id.timelineFragment]
                    ) return@setOnItemSelectedListener false
                    val action = TimelineFragmentDirections.actionTimelineFragmentToBoardMessageFragment()
                    navController.navigate(action)
                    return@setOnItemSelectedListener true
                }
                R.id.tab_timeline -> {
                    // Reselecting the timeline tab scrolls to the top, and it counts as selected
                    // only when the timeline is the current destination.
                    scrollToTop()
                    navController.currentDestination == navController.graph[R.id.timelineFragment]
                }
                R.id.tab_my_page -> {
                    if (navController.currentDestination != navController.graph[R.id.timelineFragment]
                    ) return@setOnItemSelectedListener false
                    val action = TimelineFragmentDirections.actionTimelineFragmentToMyPageFragment()
                    navController.navigate(action)
                    return@setOnItemSelectedListener true
                }
                else -> {
                    return@setOnItemSelectedListener false
                }
            }
        }
    }


    // MARK: - Banner
    private val headerClickListener = object : TimelineBannerHolder.ItemClickListener {
        // Banner rows in the list open the banner's web page screen.
        override fun onBannerClick(banner: Banner) {
            navigateToWebBannerFragment(banner)
        }
    }
}
