/*
 * Shows ranked users in a two-column grid and turns taps on them into profile navigation, call
 * dialogs or chat navigation. The list is reloaded on every resume and on pull-to-refresh. Results
 * travel from RankingVideoListViewModel's LiveData, through observers, into the adapter and views.
 * Taps travel back through itemClickListener to the view model or to a dialog. The adapter is
 * created once in onCreate and outlives any single view, while the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zenterio.ranking.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentRankingVideoListBinding
import com.zenterio.dialog.callDialog.CallDialog
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.dialog.callDialog.VoiceCallDialog
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessagePartnerInfo
import com.zenterio.model.RankingActionInfo
import com.zenterio.model.RankingStatusType
import com.zenterio.ranking.RankingFragmentDirections
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class RankingVideoListFragment : BaseFragment(), CoroutineScope {

    private val job = Job()
    /**
     * Coroutines launched in this scope run on the main thread and are children of job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    private val rankingVideoListViewModel: RankingVideoListViewModel by viewModels()
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()
    private var _binding: FragmentRankingVideoListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while a
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreate and reused across view recreation, so the grid keeps the same adapter
     * when the view is rebuilt.
     */
    private lateinit var adapter: RankingVideoListAdapter
    private lateinit var layoutManager: GridLayoutManager
    /**
     * A profile tap only asks the view model for partner info, and navigation follows later
     * through the navigateToMeetPeople observer. A one-tap action is handled right here in the
     * fragment.
     */
    private val itemClickListener = object : RankingVideoListAdapter.ItemClickListener {
        override fun onItemClick(userId: String) {
            rankingVideoListViewModel.requestPartnerInfo(userId)
        }

        override fun oneTapActionClick(rankingActionInfo: RankingActionInfo) {
            // Each action type opens its own dialog or screen, and any other type leaves the tap
            // without effect.
            when (rankingActionInfo.actionType) {
                RankingStatusType.ALL_CALL -> {
                    showCallDialog(rankingActionInfo.callDialogInfo)
                }
                RankingStatusType.VIDEO_CALL_ONLY -> {
                    showVideoCallDialog(rankingActionInfo.callDialogInfo)
                }
                RankingStatusType.VOICE_CALL_ONLY -> {
                    showVoiceCallDialog(rankingActionInfo.callDialogInfo)
                }
                RankingStatusType.CHAT_ONLY -> {
                    navigateToMessageFragment(rankingActionInfo.callDialogInfo)
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, before any view exists, so the observers set up later in
        // onViewCreated always find it initialised.
        adapter = RankingVideoListAdapter(itemClickListener, mMainActivity)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRankingVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObserver()
        setAdapter()
        setSwipe()
    }

    override fun onResume() {
        super.onResume()

        ReproTracker.trackEvent("Open ranking video page")
        // Runs on every resume, so coming back from a profile, call or chat screen reloads the
        // ranking.
        rankingVideoListViewModel.fetchRankingList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The bundle is emptied after super has written to it, so this fragment hands no saved
        // state to a later restore.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the binding so this fragment keeps no reference to the destroyed view
        // hierarchy.
        _binding = null
    }

    private fun setObserver() {
        rankingVideoListViewModel.rankingListInfo.observe(viewLifecycleOwner) {
            // Any list delivery ends the pull-to-refresh spinner, whether the load came from a
            // swipe or from onResume.
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        }

        rankingVideoListViewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The view model supplies a View visibility constant, which is applied to the layout
            // unchanged.
            binding.noneListLayout.visibility = it
        }

        // Navigation runs only when the event still yields content, so a redelivered event does
        // not navigate twice.
        rankingVideoListViewModel.navigateToMeetPeople.observe(viewLifecycleOwner, { event ->
            event?.contentIfNotHandled?.let { navigateToUserProfile(it) }
        })

        // The spinner is stopped before the event is checked, so even an already handled error
        // ends the refresh.
        rankingVideoListViewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            binding.swipeRefresh.isRefreshing = false
            event.contentIfNotHandled?.let { message ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            }
        }

        rankingVideoListViewModel.callingInfo.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                navigateToCallingFragment(it)
            }
        }

        // A successful call request is reported through the same alert helper that is used for
        // errors, showing its message.
        messageIOActivityViewModel.callReqSuccess.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it.message)
            }
        }

        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { message ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            }
        }
    }

    private fun setAdapter() {
        // Uses two columns per row, and the layout manager is rebuilt with each new view.
        layoutManager = GridLayoutManager(context, 2)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun showCallDialog(callDialogInfo: CallDialogInfo) {
        // Records the partner in the view model before the dialog opens, and the dialog receives
        // that view model's initCallExecutor.
        rankingVideoListViewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName,
                callDialogInfo.avatarId)
        // Passes a newly built CallDialogInfo that carries only userId, userName, age, region and
        // avatarId from the input.
        CallDialog.from(
                rankingVideoListViewModel.initCallExecutor,
                mMainActivity.coroutineContext,
                CallDialogInfo(userId = callDialogInfo.userId,
                        userName = callDialogInfo.userName,
                        age = callDialogInfo.age,
                        region = callDialogInfo.region,
                        avatarId = callDialogInfo.avatarId),
                mMainActivity
        ).show(parentFragmentManager, "CallDialog")
    }

    private fun showVideoCallDialog(callDialogInfo: CallDialogInfo) {
        rankingVideoListViewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName,
                callDialogInfo.avatarId)
        // Works like showCallDialog, but opens the video-only dialog under its own tag.
        VideoCallDialog.from(
                rankingVideoListViewModel.initCallExecutor,
                mMainActivity.coroutineContext,
                CallDialogInfo(userId = callDialogInfo.userId,
                        userName = callDialogInfo.userName,
                        age = callDialogInfo.age,
                        region = callDialogInfo.region,
                        avatarId = callDialogInfo.avatarId),
                mMainActivity
        ).show(parentFragmentManager, "VideoCallDialog")
    }

    private fun showVoiceCallDialog(callDialogInfo: CallDialogInfo) {
        rankingVideoListViewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName,
                callDialogInfo.avatarId)
        // Works like showCallDialog, but opens the voice-only dialog under its own tag.
        VoiceCallDialog.from(
                rankingVideoListViewModel.initCallExecutor,
                mMainActivity.coroutineContext,
                CallDialogInfo(userId = callDialogInfo.userId,
                        userName = callDialogInfo.userName,
                        age = callDialogInfo.age,
                        region = callDialogInfo.region,
                        avatarId = callDialogInfo.avatarId),
                mMainActivity
        ).show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun setSwipe() {
        // A swipe triggers the same fetch as onResume, and the rankingListInfo or errorMessage
        // observer clears the spinner.
        binding.swipeRefresh.setOnRefreshListener {
            rankingVideoListViewModel.fetchRankingList()
        }
    }

    private fun navigateToUserProfile(meetPeople: MeetPeople) {
        // Uses RankingFragment's generated directions together with the activity's nav controller.
        val navDirections = RankingFragmentDirections.actionRankingFragmentToUserProfileFragment(meetPeople)
        mMainActivity.getNavController().navigate(navDirections)
    }

    private fun navigateToCallingFragment(callingInfo: CallingInfo) {
        val navDirections = RankingFragmentDirections.actionRankingFragmentToCallingFragment(callingInfo)
        mMainActivity.getNavController().navigate(navDirections)
    }

    private fun navigateToMessageFragment(callDialogInfo: CallDialogInfo) {
        // Converts the tapped entry into a MessagePartnerInfo from the same five fields that the
        // call dialogs receive.
        val navFromMessagePartnerInfoToMessagePartnerInfo = RankingFragmentDirections.actionRankingFragmentToMessageFragment(
                MessagePartnerInfo(userId = callDialogInfo.userId,
                        userName = callDialogInfo.userName,
                        avatarId = callDialogInfo.avatarId,
                        age = callDialogInfo.age,
                        region = callDialogInfo.region)
        )
        mMainActivity.getNavController().navigate(navFromMessagePartnerInfoToMessagePartnerInfo)
    }
}
