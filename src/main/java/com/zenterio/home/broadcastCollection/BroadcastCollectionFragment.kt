/*
 * Shows the home screen: a two-column grid of people led by a full-width header banner row and a
 * ranking row, and it sends taps to other screens. onCreate builds the adapter, which shares this
 * fragment's view models and click listeners, and it starts the sticker sync. onViewCreated
 * registers the LiveData observers and then wires the grid, the bottom navigation, the clicks and
 * the swipe refresh. onResume asks again for the banner and the ranking. A selected person is
 * routed by the channel type of that person, and each route runs only while this fragment is the
 * current destination.
 */
package com.zenterio.home.broadcastCollection

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentBroadcastCollectionBinding
import com.zenterio.dialog.WebViewDialog
import com.zenterio.home.headerBanner.HeaderBannerViewModel
import com.zenterio.home.ranking.HomeRankingHolder
import com.zenterio.home.ranking.HomeRankingListHolder
import com.zenterio.home.ranking.HomeRankingViewModel
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.register.GetStickerJob
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.PointViewModel
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * The class is its own CoroutineScope, and its context joins the job with the main dispatcher.
 */
class BroadcastCollectionFragment : BaseFragment(),
    CoroutineScope {
    private var _binding: FragmentBroadcastCollectionBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    private val meetPeopleViewModel: MeetPeopleViewModel by viewModels()
    /**
     * These two view models are scoped to the activity, so their values outlive this fragment; the
     * rest are scoped to this fragment.
     */
    private val pointViewModel: PointViewModel by activityViewModels()
    private val homeRankingViewModel: HomeRankingViewModel by viewModels()
    private val headerBannerViewModel: HeaderBannerViewModel by viewModels()
    private val broadcastCollectionViewModel: BroadcastCollectionViewModel by viewModels()
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()

    /**
     * The adapter is created once per fragment instance in onCreate, so it outlives view
     * recreation; the layout manager is rebuilt by setAdapter for each view.
     */
    private lateinit var adapter: HomeCollectionAdapter
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var mGetStickerJob: GetStickerJob
    /**
     * Stops a second sticker sync within this fragment instance; a new instance starts with false
     * again.
     */
    private var mIsGetSticker = false

    /**
     * Adapter positions of the two rows that take the full grid width; getSpanSize uses them.
     */
    companion object {
        private const val HEADER_BANNER_POSITION = 0
        private const val RANKING_ITEM_LIST_POSITION = 1
    }

    /**
     * Passed into the adapter; the ranking row's show-all text opens the ranking screen.
     */
    private val rankingListClickListener =
        object : HomeRankingListHolder.RankingListClickListener {
            override fun onShowAllRankingTextClick() {
                navigateToRankingFragment()
            }
        }

    private val rankingItemClickListener = object : HomeRankingHolder.ItemClickListener {
        override fun onRankingItemClick(userId: String) {
            // The partner lookup only issues a request; the result comes back through
            // homeRankingViewModel.navigateToMeetPeople, which setObserver turns into a profile
            // navigation.
            homeRankingViewModel.requestPartnerInfo(userId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before any view exists, so it can only hold objects available at
        // onCreate time, such as the view models and mMainActivity.
        adapter = HomeCollectionAdapter(
            meetPeopleViewModel,
            homeRankingViewModel,
            headerBannerViewModel,
            rankingListClickListener,
            rankingItemClickListener,
            mMainActivity
        )
        // Runs once per fragment instance, not on each view recreation.
        checkDiffStickersIO()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBroadcastCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers can be registered before the adapter is set, because LiveData delivers
        // only once viewLifecycleOwner is started, which happens after onViewCreated returns.
        setObserver()
        setNavigateObserver()
        setAdapter()
        setBottomNavigation()
        setClick()
        setSwipe()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The banner and the ranking are requested again on each resume, so coming back from
        // another screen refreshes them; the people list is fetched only by a swipe or the home
        // tab.
        headerBannerViewModel.requestHeaderBanner()
        homeRankingViewModel.requestRankingList()
        ReproTracker.trackEvent("Open profile list page")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears everything super and the views just wrote into the bundle, so no saved fragment
        // or view state comes back after recreation.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding while the fragment itself and its adapter stay alive.
        _binding = null
    }

    private fun setObserver() {
        pointViewModel.point.observe(viewLifecycleOwner) {
            binding.pointText.text = "$it"
        }
        meetPeopleViewModel.meetPeopleList.observe(viewLifecycleOwner) {
            // Stops the spinner whenever a list arrives, whether a swipe or the home tab started
            // the fetch.
            binding.swipeRefresh.isRefreshing = false
            adapter.addHeaderAndSubmitList(it)
        }
        meetPeopleViewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The LiveData value is used directly as a View visibility constant.
            binding.noneListText.visibility = it
        }
        // getContentIfNotHandled yields the content once, so a re-observed event, for example
        // after view recreation, does not show the dialog again.
        broadcastCollectionViewModel.isNeedDisplayNews.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it) showNewsDialog()
            }
        }
        broadcastCollectionViewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        }
        // The event itself may be null here, so the safe call skips it.
        homeRankingViewModel.navigateToMeetPeople.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                navigateToUserProfileFragment(it)
            }
        }
    }

    private fun setAdapter() {
        // Two spans per row. Example: positions 0 and 1 each fill a row, then positions 2 and 3
        // share the next row, 4 and 5 the one after.
        layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    /**
                     * RecyclerViewのHeaderView
                     */
                    HEADER_BANNER_POSITION -> {
                        2
                    }
                    RANKING_ITEM_LIST_POSITION -> {
                        2
                    }
                    else -> {
                        1
                    }

                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setClick() {
        with(binding) {
            // Tapping the points area opens the point purchase screen.
            pointView.setOnClickListener {
                navigateToBuyPointFragment()
            }
            searchBtn.setOnClickListener {
                navigateToSearchSettingFragment()
            }
        }
    }

    private fun setSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            // A pull to refresh fetches the people list again; the spinner is cleared in the
            // meetPeopleList observer.
            meetPeopleViewModel.fetchMeetPeople()
        }
    }

    private fun initView() {
        with(binding) {
            // The highlight is only switched on here and never reset, so it reflects the
            // preference when the view was created.
            if (PrefManager.isSearchSettingEnable()) {
                searchSettingEnableText.visibility = View.VISIBLE
                searchBtn.imageTintList = ColorStateList.valueOf(mMainActivity.getColor(R.color.blue))
            }
        }
    }

    private fun checkDiffStickersIO() {
        // The GetStickerJob object itself is stored, not a new instance, so onDestroy cancels that
        // shared object's job.
        mGetStickerJob = GetStickerJob
        val token = PrefManager.getToken()
        // The sync runs only with a non-empty token and only if this instance has not run it yet.
        if (token.isNotEmpty() && !mIsGetSticker) {
            mGetStickerJob.proceedDiffStickersIO()
            mIsGetSticker = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mGetStickerJob is always assigned in onCreate, so it is set here; its job is cancelled
        // even if the sync never started.
        mGetStickerJob.job.cancel()
    }

    /**
     * The dialog is shown on the activity's fragment manager, not this fragment's child manager.
     */
    private fun showNewsDialog() {
        WebViewDialog().newInstance(
            "http://news.example/news/male/app.html",
            "NEWS",
            mMainActivity
        ).show(mMainActivity.supportFragmentManager, "WebViewDialog")
        // Saves the current time in milliseconds as the date the news was last shown.
        PrefManager.saveLatestNewsDisplayDate(Date().time)
    }

    private fun setNavigateObserver() {
        // Routes a selected person by channel type. A null channelInfo matches none of the strings
        // and falls to the user profile. Example: channelType "waiting" opens the broadcast user
        // screen. Each non-null branch calls doneNavigating even when the navigation was skipped,
        // so a selection made while another screen is on top is dropped, not replayed.
        val navController = Extension.getNavController(mMainActivity)
        meetPeopleViewModel.navigateToMeetPeople.observe(viewLifecycleOwner, { selectedMeetPeople ->
            when {
                selectedMeetPeople == null -> {
                    // Ignore
                }
                selectedMeetPeople.channelInfo?.channelType == "standby" -> {
                    // The destination check stops a second navigation when another screen is
                    // already on top, since this action is only defined from this fragment.
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        // A live call type goes to the liver standby screen; any other call type
                        // goes to the video caller standby screen.
                        if (selectedMeetPeople.channelInfo?.callType == ChannelInfo.CallType.LIVE.value) {
                            navigateToStandbyLiverFragment(selectedMeetPeople)
                        } else {
                            navigateToStandbyVideoCallerFragment(selectedMeetPeople)
                        }
                    }
                    meetPeopleViewModel.doneNavigating()
                }
                selectedMeetPeople.channelInfo?.channelType == "waiting" -> {
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        navigateToBroadcastUserFragment(selectedMeetPeople)
                    }
                    meetPeopleViewModel.doneNavigating()
                }
                selectedMeetPeople.channelInfo?.channelType == "streaming" -> {
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        navigateToLiveStreamerUserProfileFragment(selectedMeetPeople)
                    }
                    meetPeopleViewModel.doneNavigating()
                }
                else -> {
                    // This branch also covers a person whose channelInfo is null.
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        navigateToUserProfileFragment(selectedMeetPeople)
                    }
                    meetPeopleViewModel.doneNavigating()
                }
            }
        })
    }

    private fun navigateToSearchSettingFragment() {
        val action =
            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToSearchSettingFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToBuyPointFragment() {
        val action = BroadcastCollectionFragmentDirections.actionHomeFragmentToBuyPointFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToBroadcastUserFragment(meetPeople: MeetPeople) {
        val action =
            BroadcastCollectionFragmentDirections.actionHomeFragmentToBroadcastUserFragment(
                meetPeople
            )
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        // Also reached from the ranking observer, so the same event is tracked for both routes.
        ReproTracker.trackEvent("Open user profile page from home")
        val action =
            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToUserProfileFragment(
                meetPeople
            )
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToLiveStreamerUserProfileFragment(meetPeople: MeetPeople) {
        val action =
            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToLiveStreamerProfileFragment(
                meetPeople
            )
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToStandbyVideoCallerFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open stand by video caller page from home")
        val avatarId = meetPeople.avatarId
        val userName = meetPeople.userName
        val userId = meetPeople.userId
        // Reached only from the standby branch, where channelType equalled "standby", so
        // channelInfo cannot be null at this point.
        val channelId = meetPeople.channelInfo!!
        val action =
            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToStandbyVideoCallerFragment(
                CallingInfo(avatarId, userName, userId, channelId),
                meetPeople
            )
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToStandbyLiverFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open stand by liver page from home")
        val avatarId = meetPeople.avatarId
        val userName = meetPeople.userName
        val userId = meetPeople.userId
        val channelId = meetPeople.channelInfo!!
        val action =
            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToStandbyLiverFragment(
                CallingInfo(avatarId, userName, userId, channelId),
                meetPeople
            )
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToRankingFragment() {
        val action = BroadcastCollectionFragmentDirections
            .actionBroadcastCollectionFragmentToRankingFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    /**
     * Fetches the list again and scrolls back to the top. SNAP_TO_START lines up the top of
     * position 0 with the top of the list.
     */
    private fun smoothTopScroll() {
        val smoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
        // The fetch starts before the scroll, so the new list may arrive during or after the
        // animation.
        meetPeopleViewModel.fetchMeetPeople()
        smoothScroller.apply {
            targetPosition = 0
        }
        layoutManager.startSmoothScroll(smoothScroller)
    }

    private fun setBottomNavigation() {
        // Sets the activity's bottom navigation listener, replacing the one set before, each time
        // this view is created. Returning true marks the tapped item as selected; returning false
        // leaves the selection as it was.
        val bottomNavigationView = mMainActivity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val navController = Extension.getNavController(mMainActivity)
        bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.tab_home -> {
                    // The home tab always refetches and scrolls, and then reports whether this
                    // fragment is the current destination.
                    smoothTopScroll()
                    navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]
                }
                R.id.tab_timeline -> {
                    // Like the tabs below it, this tab navigates only from this fragment;
                    // elsewhere it returns false and nothing happens.
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        val action =
                            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToTimelineFragment()
                        navController.navigate(action)
                        true
                    } else {
                        false
                    }
                }
                R.id.tab_message -> {
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        val action =
                            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToMessageListFragment()
                        navController.navigate(action)
                        true
                    } else {
                        false
                    }
                }
                R.id.tab_board_message -> {
                    // Return to the board message screen if it is already on the back stack
                    if (navController.popBackStack(R.id.boardMessageFragment, false)) {
                        return@setOnItemSelectedListener true
                    }
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        val action =
                            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToBoardMessageFragment()
                        navController.navigate(action)
                        true
                    } else {
                        false
                    }
                }
                R.id.tab_my_page -> {
                    if (navController.currentDestination == navController.graph[R.id.broadcastCollectionFragment]) {
                        val action =
                            BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToMyPageFragment()
                        navController.navigate(action)
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    // Unknown tab ids are not selected.
                    false
                }
            }
        }
    }
}
