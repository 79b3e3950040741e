/*
 * Shows a scrollable list of timeline posts from MyTimelineListViewModel, with text, image and
 * video rows. The adapter is built once in onCreate and given four listeners. Row taps become
 * likes, a delete dialog or navigation. Nearing the bottom of the list asks the view model for
 * more posts. The view observes the view model's LiveData for the list, an empty-list flag and
 * errors. onResume, pull-to-refresh and a successful delete each trigger a full reload.
 */
package com.zenterio.timeline.myTimelineList

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentMyTimelineListBinding
import com.zenterio.dialog.DeleteTimelineBottomSheetDialog
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.timeline.timelineList.TimelineImageHolder
import com.zenterio.timeline.timelineList.TimelineMovieHolder
import com.zenterio.timeline.timelineList.TimelineTextHolder
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class MyTimelineListFragment: BaseFragment(), CoroutineScope {

    /**
     * Built in onCreate rather than onCreateView, so it outlives view recreation and is reattached
     * to each new RecyclerView in setAdapter.
     */
    private lateinit var adapter: MyTimelineListAdapter
    private val viewModel: MyTimelineListViewModel by viewModels()

    private var _binding: FragmentMyTimelineListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val job = Job()
    /**
     * Joins the fragment's job with the Main dispatcher, so work in this scope runs on the main
     * thread and stops when job is cancelled in onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Likes go to the view model and the menu opens the delete dialog. Taps on the post body and
     * on the comment area both open the owner screen, but only the comment tap sets
     * postCommentTapped.
     */
    private val textHolderItemClickListener = object : TimelineTextHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun menuClick(timeline: Timeline) {
            showDeleteTimelineDialog(timeline)
        }

        override fun postRootViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, postCommentTapped = true)
        }

        override fun avatarClick(userId: String) {

        }
    }

    /**
     * A root tap forwards the row's image info to the owner screen, while a tap on the image
     * itself opens the full image viewer.
     */
    private val imageHolderItemClickListener = object : TimelineImageHolder.ItemClickListener {
        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun imageClick(viewImageInfo: ViewImageInfo) {
            navigateToViewImageFragment(viewImageInfo)
        }

        override fun menuClick(timeline: Timeline) {
            showDeleteTimelineDialog(timeline)
        }

        override fun postRootViewClick(timeline: Timeline, viewImageInfo: ViewImageInfo) {
            navigateToTimelineOwnerFragment(timeline, viewImageInfo)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, postCommentTapped = true)
        }

        override fun avatarClick(userId: String) {

        }

    }

    private val videoHolderItemClickListener =  object : TimelineMovieHolder.ItemClickListener {

        override fun likeBtnClick(timelineId: String) {
            viewModel.addTimelineLike(timelineId)
        }

        override fun videoClick(viewVideoInfo: ViewVideoInfo) {
            navigateToViewVideoFragment(viewVideoInfo)
        }

        override fun menuClick(timeline: Timeline) {
            showDeleteTimelineDialog(timeline)
        }

        override fun postRootViewClick(
            timeline: Timeline,
            viewVideoInfo: ViewVideoInfo
        ) {
            // Passed by name because viewVideoInfo is the third parameter; a positional call would
            // fill viewImageInfo instead.
            navigateToTimelineOwnerFragment(timeline, viewVideoInfo = viewVideoInfo)
        }

        override fun postCommentViewClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline, postCommentTapped = true)
        }

        override fun avatarClick(userId: String) {

        }
    }

    private val nearTheBottomListener =
        object : MyTimelineListAdapter.NearTheBottomListener {
        // The adapter passes the time of the last post it holds, and the view model uses it to
        // fetch the following page.
        override fun onNearTheBottom(lastPostTime: String) {
            viewModel.fetchMoreTimelineList(lastPostTime)
        }

    }

    /**
     * On success, shows a toast and reloads the whole list so the deleted post disappears. On
     * failure, shows a non-fatal alert and leaves the list unchanged.
     */
    private val deleteTimelineResultListener =
        object : DeleteTimelineBottomSheetDialog.OnDeleteTimelineResultListener {
        override fun onDeleteTimelineSuccess(message: String) {
            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show()
            viewModel.fetchMyTimelineList()
        }

        override fun onDeleteTimelineFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity as Activity,message)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The four listeners are property initializers, so they already exist when onCreate runs.
        adapter = MyTimelineListAdapter(textHolderItemClickListener,imageHolderItemClickListener,videoHolderItemClickListener,nearTheBottomListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = FragmentMyTimelineListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and re-registered for each new view.
        setObserver()
        setAdapter()
        setClick()
        setActionBar()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the create and owner screens, so the list
        // picks up changes made there.
        viewModel.fetchMyTimelineList()
        Extension.hideKeyBoard(mMainActivity,binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        job.cancel()
    }

    private fun setActionBar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = "自分の投稿"
        // INVISIBLE rather than GONE keeps the icon's space, so the title stays where the layout
        // places it.
        actionBar.rightImageView.visibility = View.INVISIBLE
        actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
    }


    private fun setObserver() {

        viewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The view model supplies a View visibility constant directly, such as View.VISIBLE or
            // View.GONE.
            binding.noneListText.visibility = it
        }

        viewModel.myTimelineList.observe(viewLifecycleOwner) {
            // Stops the pull-to-refresh spinner when a list arrives; an error stops it too.
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            // The alert is shown only when contentIfNotHandled is non-null, but the refresh
            // spinner is stopped either way.
            it.contentIfNotHandled?.let { message ->
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity,message)
            }
        }

    }

    private fun setAdapter() {
        // Vertical and not reversed, so the first item in the list appears at the top.
        val manager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
    }

    private fun setClick() {
        with(binding) {
            createBtn.setOnClickListener {
                navigateToCreateTimelineFragment()
            }
            swipeRefresh.setOnRefreshListener {
                // Reloads from the start, not from the last post time; the spinner is cleared by
                // the list or error observer.
                viewModel.fetchMyTimelineList()
            }
        }
    }

    private fun showDeleteTimelineDialog(timeline: Timeline) {
        // The dialog reports back through deleteTimelineResultListener, which either reloads the
        // list or shows an alert.
        DeleteTimelineBottomSheetDialog.from(
            activity = mMainActivity as Activity,
            timeline = timeline,
            onDeleteTimelineResultListener = deleteTimelineResultListener
        ).show(parentFragmentManager,tag)
    }

    private fun navigateToViewImageFragment(viewImageInfo: ViewImageInfo) {
        val direction = MyTimelineListFragmentDirections.actionMyTimelineFragmentToViewImageFragment(viewImageInfo)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(direction)
    }

    private fun navigateToViewVideoFragment(videoInfo: ViewVideoInfo) {
        val direction = MyTimelineListFragmentDirections.actionMyTimelineFragmentToViewVideoFragment(videoInfo)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(direction)
    }

    /**
     * The defaults let each row supply only what it has. Text rows send neither media info, and
     * only comment taps set the flag to true.
     */
    private fun navigateToTimelineOwnerFragment(timeline: Timeline,viewImageInfo: ViewImageInfo? = null,viewVideoInfo: ViewVideoInfo? = null,postCommentTapped: Boolean = false) {
        val direction = MyTimelineListFragmentDirections.actionMyTimelineFragmentToTimelineOwnerFragment(timeline,viewImageInfo,viewVideoInfo,postCommentTapped)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(direction)
    }

    private fun navigateToCreateTimelineFragment() {
        // When the user comes back from the create screen, onResume reloads the list, which picks
        // up the new post.
        val direction = MyTimelineListFragmentDirections.actionMyTimelineListFragmentToCreateTimelineFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(direction)
    }

}
