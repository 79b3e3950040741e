/*
 * Shows a list of timeline reactions received through navigation arguments, with pull-to-refresh
 * and taps that open a reaction's timeline or its author's profile. The adapter is built once per
 * fragment instance in onCreate, so it outlives each view, while the binding exists only between
 * onCreateView and onDestroyView. Taps go to the view model, and the fragment navigates only when
 * one of its event LiveData values emits.
 */
package com.zenterio.timeline.reactionList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentTimelineReactionListBinding
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.timeline.reactionList.holders.TimelineReactionContentsHolder
import com.zenterio.timeline.reactionList.holders.TimelineReactionLikeHolder
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker

import java.text.SimpleDateFormat

class TimelineReactionListFragment : BaseFragment() {

    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding: FragmentTimelineReactionListBinding
        get() = _binding!!

    private val args by navArgs<TimelineReactionListFragmentArgs>()
    private lateinit var adapter: TimelineReactionListAdapter
    private val viewModel: TimelineReactionListViewModel by viewModels()
    private var _binding: FragmentTimelineReactionListBinding? = null
    /**
     * A row tap asks the view model for that timeline and an avatar tap for that user; neither
     * navigates here, since navigation happens only in the observers set in setObserver.
     */
    private val reactionLikeListener = object :
        TimelineReactionLikeHolder.ItemClickListener {
        override fun onItemClick(timelineId: String) {
            viewModel.getTimelineByTimelineId(timelineId)
        }

        override fun onAvatarClick(userId: String) {
            viewModel.requestPartnerInfo(userId)
        }
    }
    private val reactionContentsListener = object :
        TimelineReactionContentsHolder.ItemClickListener {
        override fun onItemClick(timelineId: String) {
            viewModel.getTimelineByTimelineId(timelineId)
        }

        override fun onAvatarClick(userId: String) {
            viewModel.requestPartnerInfo(userId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter receives the previously saved date before it is replaced by the newest one
        adapter = TimelineReactionListAdapter(reactionLikeListener, reactionContentsListener, getSavedLatestReactionDateStr())
        // Stores the first argument entry's action time only when the list is non-empty and that
        // time parses; otherwise the preference keeps its earlier value.
        saveLatestReactionActionTime()
        ReproTracker.trackEvent("Open timeline notification list page")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTimelineReactionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setObserver()
        setSwipeRefresh()
        setAdapter()
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has written to it, so no state of this fragment or its
        // views is carried into a recreated instance.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached first because the adapter lives as long as the fragment and would otherwise
        // keep a reference to the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
    }

    private fun setActionbar() {
        val actionbar = binding.actionBar
        actionbar.titleTxt.text = "お知らせ"
        actionbar.rightImageView.visibility = View.INVISIBLE
        actionbar.leftImageView.setOnClickListener {
            mMainActivity.getNavController().popBackStack()
        }
    }

    private fun setAdapter() {
        val linearLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = linearLayoutManager
    }

    private fun initView() {
        val reactionList = args.timelineReactionList.reactionList
        // A null or empty argument list submits nothing and shows the empty-state text instead.
        if (!reactionList.isNullOrEmpty())
            adapter.addSubmitList(reactionList)
        else binding.noListTxt.visibility = View.VISIBLE
    }

    private fun setObserver() {
        viewModel.reactionList.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        }
        // The emitted value is applied directly as a View visibility constant.
        viewModel.checkListNoData.observe(viewLifecycleOwner) {
            binding.noListTxt.visibility = it
        }
        // The refresh spinner stops on every emission, including an already handled event, while
        // the dialog is shown only when getContentIfNotHandled returns a value.
        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            binding.swipeRefresh.isRefreshing = false
            event.getContentIfNotHandled()?.let { text ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, text)
            }
        }
        viewModel.navigateTimelineOwner.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                navigateToTimelineOwnerFragment(it)
            }
        }
        viewModel.navigateToMeetPeople.observe(viewLifecycleOwner) { event ->
            val it = event.getContentIfNotHandled()
            // Navigation happens only when gender converts to 1; any other value, or null content,
            // leaves the screen as it is.
            if (it != null && isGenderValidate(it.gender.toInt())) {
                navigateToUserProfileFragment(it)
            }
        }
    }

    private fun saveLatestReactionActionTime() {
        val reactionList = args.timelineReactionList.reactionList ?: return
        if (reactionList.isEmpty()) {
            return
        }
        // Index 0 is treated as the latest reaction; a null result from parsing skips the save.
        val currentDate = DateFormatUtil.parseStringToDate(reactionList[0].actionTime)
        currentDate?.let {
            PrefManager.saveLatestTimelineNotificationDate(currentDate.time)
        }
    }

    private fun setSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getNotificationList()
        }
    }

    private fun getSavedLatestReactionDateStr(): String {
        // Produces a 14-digit year-to-second string in the device's default time zone, the form
        // handed to the adapter in onCreate.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        return sdf.format(PrefManager.getLatestTimelineNotificationDate())
    }

    private fun navigateToTimelineOwnerFragment(timeline: Timeline) {
        val action = TimelineReactionListFragmentDirections
            .actionTimelineReactionListFragmentToTimelineOwnerFragment(timeline)
        mMainActivity.getNavController().navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        val action = TimelineReactionListFragmentDirections
            .actionTimelineReactionListFragmentToUserProfileFragment(meetPeople)
        mMainActivity.getNavController().navigate(action)
    }

    /**
     * Accepts only the value 1, so 0, 2 and every other number are rejected.
     */
    private fun isGenderValidate(gender: Int): Boolean {
        return gender==1
    }
}
