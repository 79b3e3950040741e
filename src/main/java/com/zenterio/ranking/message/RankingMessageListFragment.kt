/*
 * Shows a two-column grid of ranked users, reloads it on every resume and on pull-to-refresh, and
 * turns taps into profile navigation, call dialogs or chat. The list view model supplies list
 * data, empty-state visibility and wrapped events, which the fragment observes against the view
 * lifecycle and answers by navigating or showing alerts. Card actions are routed by action type:
 * each call variant first stores the partner on the view model, then opens a dialog driven by that
 * view model's call executor. The activity-scoped view model only surfaces call-request results
 * and errors as alerts.
 */
package com.zenterio.ranking.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentRankingMessageListBinding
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

class RankingMessageListFragment : BaseFragment(), CoroutineScope {
    private var _binding: FragmentRankingMessageListBinding? = null
    /**
     * The non-null getter is valid only between onCreateView and onDestroyView; any access outside
     * that window throws a NullPointerException from the double-bang.
     */
    private val binding get() = _binding!!

    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private lateinit var adapter: RankingMessageListAdapter
    private lateinit var layoutManager: GridLayoutManager

    private val rankingMessageListViewModel: RankingMessageListViewModel by viewModels()
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate, not onCreateView, so the same instance and its items
        // outlive view recreation. itemClickListener is declared further down, but property
        // initializers run at construction, so it is already set here.
        adapter = RankingMessageListAdapter(itemClickListener, mMainActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRankingMessageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapter is attached, but delivery only starts once
        // the view lifecycle is started, so setAdapter has already run when the first list
        // arrives.
        setObserver()
        setAdapter()
        setSwipe()
    }

    override fun onResume() {
        super.onResume()
        // ランキングメッセージページの表示を記録します。
        ReproTracker.trackEvent("Open ranking message page")
        // Fetching on every resume means the list reloads after returning from a profile, call or
        // chat screen.
        rankingMessageListViewModel.fetchRankingList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards everything the superclass just wrote, so a recreated
        // fragment receives no saved state from this bundle; it must stay after the super call to
        // have any effect.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }

    private fun setObserver() {
        rankingMessageListViewModel.rankingListInfo.observe(viewLifecycleOwner) {
            // The refresh spinner is cleared here and in the errorMessage observer, so a
            // pull-to-refresh ends on either success or failure.
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        }
        rankingMessageListViewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The LiveData carries a View visibility constant that is applied directly to the
            // empty-state layout.
            binding.noneListLayout.visibility = it
        }
        rankingMessageListViewModel.navigateToMeetPeople.observe(viewLifecycleOwner) {
            // Navigation happens only when the event is non-null and getContentIfNotHandled yields
            // content.
            it?.getContentIfNotHandled()?.let { meetPeople ->
                navigateToUserProfile(meetPeople)
            }
        }
        rankingMessageListViewModel.errorMessage.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            it.getContentIfNotHandled()?.let { errorMessage ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, errorMessage)
            }
        }
        rankingMessageListViewModel.callingInfo.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { callingInfo ->
                navigateToCallingFragment(callingInfo)
            }
        }
        // These observers use the activity-scoped view model, and both the call-request success
        // message and the error text are shown through the same non-fatal error alert.
        messageIOActivityViewModel.callReqSuccess.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { callReqSuccessInfo ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, callReqSuccessInfo.message)
            }
        }
        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { errorMessage ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, errorMessage)
            }
        }
    }

    private fun setAdapter() {
        // Span count 2 gives two columns. A new layout manager is made for each view, because the
        // old one belonged to the destroyed RecyclerView.
        layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    /**
     * A plain tap only asks the view model for partner info; the profile screen opens later, when
     * navigateToMeetPeople delivers a MeetPeople.
     */
    private val itemClickListener = object : RankingMessageListAdapter.ItemClickListener {
        override fun onItemClick(userId: String) {
            rankingMessageListViewModel.requestPartnerInfo(userId)
        }

        override fun oneTapActionClick(rankingActionInfo: RankingActionInfo) {
            // For example, a card with VOICE_CALL_ONLY opens VoiceCallDialog and one with
            // CHAT_ONLY goes straight to chat. Any other action type is ignored.
            when (rankingActionInfo.actionType) {
                RankingStatusType.ALL_CALL -> showCallDialog(rankingActionInfo.callDialogInfo)
                RankingStatusType.VIDEO_CALL_ONLY -> showVideoCallDialog(rankingActionInfo.callDialogInfo)
                RankingStatusType.VOICE_CALL_ONLY -> showVoiceCallDialog(rankingActionInfo.callDialogInfo)
                RankingStatusType.CHAT_ONLY -> navigateToMessageFragment(rankingActionInfo.callDialogInfo)
                else -> {
                    // Do nothing
                }
            }
        }
    }

    private fun showCallDialog(callDialogInfo: CallDialogInfo) {
        // Partner details are stored before the dialog opens.
        rankingMessageListViewModel.setCallPartnerInfo(
            id = callDialogInfo.userId,
            name = callDialogInfo.userName,
            avatarId = callDialogInfo.avatarId
        )
        // The dialog gets a new CallDialogInfo built from five fields, userId, userName, age,
        // region and avatarId, instead of the argument itself. It runs with the activity's
        // coroutine context, not this fragment's own.
        CallDialog.from(
            executor = rankingMessageListViewModel.initCallExecutor,
            coroutineContext = mMainActivity.coroutineContext,
            callDialogInfo = CallDialogInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                age = callDialogInfo.age,
                region = callDialogInfo.region,
                avatarId = callDialogInfo.avatarId
            ),
            activity = mMainActivity
        ).show(parentFragmentManager, "CallDialog")
    }

    /**
     * Same sequence as showCallDialog; only the dialog class and the fragment-manager tag differ.
     */
    private fun showVideoCallDialog(callDialogInfo: CallDialogInfo) {
        rankingMessageListViewModel.setCallPartnerInfo(
            id = callDialogInfo.userId,
            name = callDialogInfo.userName,
            avatarId = callDialogInfo.avatarId
        )
        VideoCallDialog.from(
            executor = rankingMessageListViewModel.initCallExecutor,
            coroutineContext = mMainActivity.coroutineContext,
            callDialogInfo = CallDialogInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                age = callDialogInfo.age,
                region = callDialogInfo.region,
                avatarId = callDialogInfo.avatarId
            ),
            activity = mMainActivity
        ).show(parentFragmentManager, "VideoCallDialog")
    }

    /**
     * Same sequence again, for voice-only partners, with its own dialog tag.
     */
    private fun showVoiceCallDialog(callDialogInfo: CallDialogInfo) {
        rankingMessageListViewModel.setCallPartnerInfo(
            id = callDialogInfo.userId,
            name = callDialogInfo.userName,
            avatarId = callDialogInfo.avatarId
        )
        VoiceCallDialog.from(
            executor = rankingMessageListViewModel.initCallExecutor,
            coroutineContext = mMainActivity.coroutineContext,
            callDialogInfo = CallDialogInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                age = callDialogInfo.age,
                region = callDialogInfo.region,
                avatarId = callDialogInfo.avatarId
            ),
            activity = mMainActivity
        ).show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun setSwipe() {
        // A pull runs the same fetch as onResume; the spinner is stopped by the list and error
        // observers.
        binding.swipeRefresh.setOnRefreshListener {
            rankingMessageListViewModel.fetchRankingList()
        }
    }

    private fun navigateToUserProfile(meetPeople: MeetPeople) {
        // The action comes from RankingFragmentDirections, so it belongs to the ranking
        // destination rather than this fragment, and it is run on the activity's NavController.
        val navAction =
            RankingFragmentDirections.actionRankingFragmentToUserProfileFragment(meetPeople)
        mMainActivity.getNavController().navigate(navAction)
    }

    /**
     * Reached through the callingInfo observer, not directly from a tap.
     */
    private fun navigateToCallingFragment(callingInfo: CallingInfo) {
        val navAction =
            RankingFragmentDirections.actionRankingFragmentToCallingFragment(callingInfo)
        mMainActivity.getNavController().navigate(navAction)
    }

    private fun navigateToMessageFragment(callDialogInfo: CallDialogInfo) {
        // Chat needs MessagePartnerInfo, so the card fields are mapped over one to one.
        val navAction = RankingFragmentDirections.actionRankingFragmentToMessageFragment(
            MessagePartnerInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                avatarId = callDialogInfo.avatarId,
                age = callDialogInfo.age,
                region = callDialogInfo.region
            )
        )
        mMainActivity.getNavController().navigate(navAction)
    }
}
