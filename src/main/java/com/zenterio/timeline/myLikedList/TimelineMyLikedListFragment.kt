/*
 * Shows a list of timeline posts that the view model publishes as myLikedList, and turns each tap
 * on a post into either a view-model call or a navigation. The fragment observes the view model's
 * LiveData for the list, the empty-state visibility, error messages and one-shot profile
 * navigation. There is one listener object for each holder kind (text, image, video), and all
 * three share the same like, avatar and menu logic. That logic compares the post's user id with
 * the stored "user_id" preference: matching posts open a delete sheet, and others open a menu
 * sheet. A successful delete or menu action reloads the list through getTimelineMyLikedList.
 */
package com.zenterio.timeline.myLikedList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentTimelineMyLikedListBinding
import com.zenterio.dialog.DeleteTimelineBottomSheetDialog
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.timeline.timelineList.TimelineImageHolder
import com.zenterio.timeline.timelineList.TimelineMovieHolder
import com.zenterio.timeline.timelineList.TimelineTextHolder
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker

class TimelineMyLikedListFragment : BaseFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its data survives configuration
     * changes and view recreation on the back stack.
     */
    private val viewModel: TimelineMyLikedListViewModel by viewModels()
    /**
     * _binding is non-null only between onCreateView and onDestroyView, so the binding getter
     * throws if it is read outside that window.
     */
    private var _binding: FragmentTimelineMyLikedListBinding? = null

    private val binding get() = _binding!!

    /**
     * The adapter is created once in onCreate, and the same instance is reattached to each new
     * RecyclerView when the view is recreated.
     */
    private lateinit var adapter: TimelineMyLikedListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open timeline my liked list page")
        // The three listener vals are declared further down, but property initializers run during
        // construction, so they are already set when onCreate runs.
        adapter = TimelineMyLikedListAdapter(itemClickListenerText, imageHolderItemClickListener, videoHolderItemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentTimelineMyLikedListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so onDestroyView removes them and the
        // next onViewCreated adds fresh ones without duplicates.
        setObserver()
        setActionBar()
        setAdapter()
        setClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle removes anything super wrote into outState, so a recreated fragment
        // gets nothing back from this bundle.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setActionBar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = "いいねしたつぶやき"
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the title keeps its
        // position.
        actionBar.rightImageView.visibility = View.INVISIBLE
        actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity).popBackStack()
        }
    }

    private fun setObserver() {

        viewModel.noDataTextVisibility.observe(viewLifecycleOwner, Observer {
            binding.noDataText.visibility = it
        })

        viewModel.myLikedList.observe(viewLifecycleOwner, Observer {
            // The refresh spinner is stopped on both success and error, because the refresh
            // listener only starts a reload and never clears it.
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, {
            binding.swipeRefresh.isRefreshing = false
            // The alert is shown only when getContentIfNotHandled yields a non-null message.
            it.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })

        viewModel.navigateToUserProfile.observe(viewLifecycleOwner, Observer {
            // Both the wrapper and its content can be null; only a non-null MeetPeople leads to
            // the profile screen.
            it?.getContentIfNotHandled()?.let (this::navigateToUserProfileFragment)
        })
    }

    private fun setAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setClick() {
        binding.swipeRefresh.setOnRefreshListener {
            // A pull-to-refresh reloads the list; the spinner is cleared later by the myLikedList
            // or errorMessage observer.
            viewModel.getTimelineMyLikedList()
        }
    }

    private val itemClickListenerText = object : TimelineTextHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun avatarClick(userId: String) {
            // Tapping your own avatar does nothing. For anyone else, the partner info is
            // requested, and the result comes back through navigateToUserProfile.
            if (!isSameUserIdAdYourSelf(userId)) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun menuClick(timeline: Timeline) {
            // Your own posts get the delete sheet, and other users' posts get the menu sheet built
            // from their name and id.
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
            navigateToTimelineOwnerFragment(timeline, postCommentTapped = true)
        }

    }

    private fun showMenuDialog(userName: String, userId: String) {
        val menuBottomSheetDialog =
            MenuBottomSheetDialog.from(
                mMainActivity,
                menuApplicationResultListener,
                userName,
                userId
            )
        // This fragment's own tag is reused as the dialog's fragment tag.
        menuBottomSheetDialog.show(parentFragmentManager, tag)
    }

    private fun showDeleteTimelineDialog(timeline: Timeline) {
        val deleteTimelineBottomSheetDialog =
            DeleteTimelineBottomSheetDialog.from(mMainActivity, timeline, deleteTimelineResultListener)
        deleteTimelineBottomSheetDialog.show(parentFragmentManager, tag)
    }

    private fun isSameUserIdAdYourSelf(userId: String): Boolean {
        // If getPreferences returns null, the left side is null, so the comparison with a non-null
        // userId is false and the post is treated as another user's.
        return PrefManager.getPreferences(MyApplication.appContext)?.getString("user_id", "") == userId
    }


    private val menuApplicationResultListener = object : MenuBottomSheetDialog.OnMenuActionResultListener {
        override fun onMenuActionSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            // The list is reloaded after a successful action so it reflects the change; a failure
            // only shows the alert.
            viewModel.getTimelineMyLikedList()
        }

        override fun onMenuActionFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private val deleteTimelineResultListener = object : DeleteTimelineBottomSheetDialog.OnDeleteTimelineResultListener {
        override fun onDeleteTimelineSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            // A successful delete triggers the same reload as a menu action, so the deleted post
            // drops out of the list.
            viewModel.getTimelineMyLikedList()
        }

        override fun onDeleteTimelineFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private val imageHolderItemClickListener = object: TimelineImageHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun avatarClick(userId: String) {
            if (!isSameUserIdAdYourSelf(userId)) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun menuClick(timeline: Timeline) {
            if (isSameUserIdAdYourSelf(timeline.userId)) {
                showDeleteTimelineDialog(timeline)
            } else {
                showMenuDialog(timeline.userName, timeline.userId)
            }
        }

        // A direct image tap opens the image viewer, while a tap on the post body opens the owner
        // screen with the same image info.
        override fun imageClick(viewImageInfo: ViewImageInfo) {
            navigateToViewImageFragment(viewImageInfo)
        }


        override fun postRootViewClick(timeline: Timeline, viewImageInfo: ViewImageInfo) {
            navigateToTimelineOwnerFragment(timeline, viewImageInfo = viewImageInfo)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, postCommentTapped = true)
        }

    }

    private val videoHolderItemClickListener = object: TimelineMovieHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun avatarClick(userId: String) {
            if (!isSameUserIdAdYourSelf(userId)) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun menuClick(timeline: Timeline) {
            if (isSameUserIdAdYourSelf(timeline.userId)) {
                showDeleteTimelineDialog(timeline)
            } else {
                showMenuDialog(timeline.userName, timeline.userId)
            }
        }

        // A direct video tap opens the video viewer; postRootViewClick below passes the video info
        // to the owner screen instead.
        override fun videoClick(viewVideoInfo: ViewVideoInfo) {
            navigateToViewVideoFragment(viewVideoInfo)
        }


        override fun postRootViewClick(timeline: Timeline, viewVideoInfo: ViewVideoInfo) {
            navigateToTimelineOwnerFragment(timeline, viewVideoInfo = viewVideoInfo)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, postCommentTapped = true)
        }

    }

    private fun navigateToViewImageFragment(viewImageInfo: ViewImageInfo) {
        val direction =
            TimelineMyLikedListFragmentDirections.actionMyTimelineLikedListFragmentToViewImageFragment(viewImageInfo)
        Extension.getNavController(mMainActivity).navigate(direction)
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        val direction =
            TimelineMyLikedListFragmentDirections.actionMyTimelineLikedListFragmentToViewVideoFragment(viewVideoInfo)
        Extension.getNavController(mMainActivity).navigate(direction)
    }

    /**
     * Text posts pass neither media info, and each media holder passes only its own kind.
     * postCommentTapped is true only for taps on the comment area.
     */
    private fun navigateToTimelineOwnerFragment(timeline: Timeline, viewImageInfo: ViewImageInfo? = null, viewVideoInfo: ViewVideoInfo? = null, postCommentTapped: Boolean = false) {
        val direction =
            TimelineMyLikedListFragmentDirections.actionMyTimelineLikedListFragmentToTimelineOwnerFragment(timeline, viewImageInfo, viewVideoInfo, postCommentTapped)
        Extension.getNavController(mMainActivity).navigate(direction)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        val direction =
            TimelineMyLikedListFragmentDirections.actionMyTimelineLikedListFragmentToUserProfileFragment(meetPeople)
        Extension.getNavController(mMainActivity).navigate(direction)
    }

}
