/*
 * Shows one user's timeline posts in a vertical list, first filled from the list passed in the
 * navigation argument and then kept current through the view model. The adapter and its listeners
 * are built once in onCreate, and the view model is told which user to load; observers set in
 * onViewCreated then push LiveData changes for posts, empty-state visibility and errors into the
 * view. Each resume and each pull to refresh calls fetchTimelineList, and the adapter's
 * near-the-bottom callback asks for the next page using the last post time. Item callbacks like a
 * post through the view model, open the menu bottom sheet, or navigate to the image, video or
 * owner detail screens; avatar taps are ignored.
 */
package com.zenterio.timeline.timelineListByUserId

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentTimelineListByUserIdBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.timeline.timelineList.TimelineImageHolder
import com.zenterio.timeline.timelineList.TimelineMovieHolder
import com.zenterio.timeline.timelineList.TimelineTextHolder
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker

class TimelineListByUserIdFragment : BaseFragment() {

    private var _binding: FragmentTimelineListByUserIdBinding? = null
    /**
     * Throws if read while _binding is null, so it is valid only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Created in onCreate rather than with the view, so one adapter instance outlives each view
     * that onViewCreated attaches it to.
     */
    private lateinit var adapter: TimelineListByUserIdAdapter
    private val viewModel: TimelineListByUserIdViewModel by viewModels()
    private val args: TimelineListByUserIdFragmentArgs by navArgs()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open timeline list by user id page")
        // The four listener properties are declared further down, but Kotlin runs property
        // initializers during construction, before onCreate, so none of them is null here.
        adapter = TimelineListByUserIdAdapter(
            textHolderItemClickListener,
            imageHolderItemClickListener,
            videoHolderItemClickListener,
            nearTheBottomListener
        )
        // Must run before the first fetch in onResume, since fetchTimelineList loads posts for
        // this user id.
        viewModel.setUserInfo(args.timelineListByUserIdInfo.userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTimelineListByUserIdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the argument list is submitted, so later fetch results
        // reach the same adapter.
        setObserver()
        setActionBar()
        setAdapter()
        setClick()
        adapter.addSubmitList(args.timelineListByUserIdInfo.timelineList)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wiping the bundle means savedInstanceState arrives empty on recreation; the screen
        // rebuilds from nav args and the view model instead.
        outState.clear()
    }

    override fun onResume() {
        super.onResume()
        // fetch latest timeline data
        viewModel.fetchTimelineList()
        // hide keyboard when this fragment resume
        Extension.hideKeyBoard(mMainActivity, binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setActionBar() {
        binding.actionBar.apply {
            // Title is the argument's user name followed by a fixed Japanese suffix.
            titleTxt.text = "${args.timelineListByUserIdInfo.userName}さんのつぶやき"
            // INVISIBLE, not GONE, keeps the icon's space so the title layout does not shift.
            rightImageView.visibility = View.INVISIBLE
            leftImageView.setOnClickListener {
                mMainActivity.getNavController().popBackStack()
            }
        }
    }

    private fun setObserver() {
        // Bound to viewLifecycleOwner so updates stop at onDestroyView, when binding would throw.
        viewModel.noDataTextVisibility.observe(viewLifecycleOwner) { visibility ->
            binding.noDataText.visibility = visibility
        }

        viewModel.timelineList.observe(viewLifecycleOwner) { timelineList ->
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(timelineList)
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            binding.swipeRefresh.isRefreshing = false
            // The dialog appears only when getContentIfNotHandled yields a non-null message.
            message.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(
                    activity = mMainActivity,
                    message = it
                )
            }
        }
    }

    private fun setAdapter() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.apply {
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            this.adapter = this@TimelineListByUserIdFragment.adapter
            this.layoutManager = manager
        }
    }

    private fun setClick() {
        // set refresh listener
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchTimelineList()
        }
    }

    private var textHolderItemClickListener: TimelineTextHolder.ItemClickListener = object : TimelineTextHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun avatarClick(userId: String) {
            // do nothing
        }

        override fun menuClick(timeline: Timeline) {
            // The menu targets the post's author, passed as the dialog's partner id and name.
            showMenuDialog(
                userName = timeline.userName,
                userId = timeline.userId
            )
        }

        override fun postRootViewClick(timeline: Timeline) {
            // Text posts carry no media, so the image and video info default to null.
            navigateToTimelineOwnerFragment(
                timeline = timeline
            )
        }

        override fun postCommentViewClick(timeline: Timeline) {
            // Sets isCommentBtnTapped so the owner screen knows the comment area, not the post
            // body, was tapped.
            navigateToTimelineOwnerFragment(
                timeline = timeline,
                postCommentTapped = true
            )
        }
    }

    private var imageHolderItemClickListener: TimelineImageHolder.ItemClickListener = object : TimelineImageHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun avatarClick(userId: String) {
            // do nothing
        }

        override fun menuClick(timeline: Timeline) {
            showMenuDialog(
                userName = timeline.userName,
                userId = timeline.userId
            )
        }

        // show image in view image fragment
        override fun imageClick(viewImageInfo: ViewImageInfo) {
            navigateToViewImageFragment(viewImageInfo)
        }

        // tap root view to show timeline owner fragment
        override fun postRootViewClick(
            timeline: Timeline,
            viewImageInfo: ViewImageInfo
        ) {
            // Forwards the image info so the owner screen receives the same media shown in the
            // list.
            navigateToTimelineOwnerFragment(
                timeline = timeline,
                viewImageInfo = viewImageInfo
            )
        }

        // tap comment view to show timeline owner fragment
        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(
                timeline = timeline,
                postCommentTapped = true
            )
        }
    }

    private var videoHolderItemClickListener: TimelineMovieHolder.ItemClickListener = object : TimelineMovieHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun avatarClick(userId: String) {
            // do nothing
        }

        override fun menuClick(timeline: Timeline) {
            showMenuDialog(
                userName = timeline.userName,
                userId = timeline.userId
            )
        }

        // show video in view video fragment
        override fun videoClick(viewVideoInfo: ViewVideoInfo) {
            navigateToViewVideoFragment(viewVideoInfo)
        }

        // tap root view to show timeline owner fragment
        override fun postRootViewClick(
            timeline: Timeline,
            viewVideoInfo: ViewVideoInfo
        ) {
            // Forwards the video info, leaving the image info null.
            navigateToTimelineOwnerFragment(
                timeline = timeline,
                viewVideoInfo = viewVideoInfo
            )
        }

        // tap comment view to show timeline owner fragment
        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(
                timeline = timeline,
                postCommentTapped = true
            )
        }
    }

    /*
    * show timeline by page
    * */
    private val nearTheBottomListener = object : TimelineListByUserIdAdapter.NearTheBottomListener{
        override fun onNearTheBottom(lastPostTime: String) {
            // lastPostTime comes from the adapter and serves as the cursor for the next page.
            viewModel.fetchMoreTimelineList(lastPostTime)
        }
    }

    private fun showMenuDialog(userName: String, userId: String) {
        // The fragment's own tag is reused as the bottom sheet's tag in the parent fragment
        // manager.
        MenuBottomSheetDialog
            .from(
                activity = mMainActivity,
                onMenuActionResultListener = menuActionResultListener,
                partnerId = userId,
                partnerName = userName
            )
            .show(parentFragmentManager, tag)
    }

    private val menuActionResultListener = object : MenuBottomSheetDialog.OnMenuActionResultListener {
        override fun onMenuActionSuccess(message: String) {
            // On success a short toast shows the dialog's message, then the screen is left.
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            // pop collection fragment back stack
            navigateToBroadCastCollectionFragment()
        }

        override fun onMenuActionFailure(message: String) {
            // Failures stay on this screen and only show the error dialog.
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private fun navigateToViewImageFragment(viewImageInfo: ViewImageInfo) {
        val action = TimelineListByUserIdFragmentDirections.actionTimelineListByUserIdInfoToViewImageFragment(viewImageInfo)
        mMainActivity.getNavController().navigate(action)
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        val action = TimelineListByUserIdFragmentDirections.actionTimelineListByUserIdInfoToViewVideoFragment(viewVideoInfo)
        mMainActivity.getNavController().navigate(action)
    }

    private fun navigateToTimelineOwnerFragment(
        timeline: Timeline,
        viewImageInfo: ViewImageInfo? = null,
        viewVideoInfo: ViewVideoInfo? = null,
        postCommentTapped: Boolean = false
    ) {
        // viewImageInfo and viewVideoInfo default to null, so each caller passes at most the one
        // that matches its post type.
        val action = TimelineListByUserIdFragmentDirections.actionTimelineListByUserIdFragmentToTimelineOwnerFragment(
            timeline = timeline,
            viewImageInfo = viewImageInfo,
            viewVideoInfo = viewVideoInfo,
            isCommentBtnTapped = postCommentTapped
        )
        mMainActivity.getNavController().navigate(action)
    }

    private fun navigateToBroadCastCollectionFragment() {
        // Leaves through a generated navigation action, unlike the action bar back icon, which
        // calls popBackStack directly.
        val action = TimelineListByUserIdFragmentDirections.actionBroadCastCollectionFragmentPop()
        mMainActivity.getNavController().navigate(action)
    }

}
