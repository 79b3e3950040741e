/*
 * Shows a two-column ranking list of users and turns taps on its rows into a profile lookup, a
 * call dialog or navigation to a message screen. The list adapter is built once per fragment
 * instance, while observers, layout manager and swipe handling are rebound each time a view is
 * created. Data arrives from a fragment-scoped view model, whose LiveData results are fetched on
 * every resume and on each swipe-to-refresh. Call request outcomes come from a view model shared
 * with the host activity. Navigation goes through the activity's nav controller using actions
 * defined on the enclosing ranking fragment.
 */
package com.zenterio.ranking.voice

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentRankingVoiceListBinding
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
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.wrapper.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class RankingVoiceListFragment : BaseFragment(), CoroutineScope {

    private val job = Job()

    /**
     * Coroutines launched from this fragment as a scope run on the main thread and are children of
     * job.
     */
    override val coroutineContext: CoroutineContext = (job + Dispatchers.Main)

    private val rankingVoiceListViewModel by viewModels<RankingVoiceListViewModel>()
    private val messageIOActivityViewModel by activityViewModels<MessageIOActivityViewModel>()

    private var _binding: FragmentRankingVoiceListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: RankingVoiceListAdapter
    private lateinit var layoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // itemClickListener is a property initializer, so it already holds its object here even
        // though it is declared further down. The adapter lives as long as the fragment instance,
        // not its view.
        adapter = RankingVoiceListAdapter(itemClickListener, mMainActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRankingVoiceListBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObserver()
        setAdapter()
        setSwipe()
    }

    override fun onResume() {
        super.onResume()
        ReproTracker.trackEvent("Open ranking voice page")
        // Runs on every resume, so returning from a profile or call screen reloads the ranking.
        rankingVoiceListViewModel.fetchRankingList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has written to it, so nothing from this fragment or its
        // children is kept for recreation.
        outState.clear()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to stop it keeping the destroyed
        // RecyclerView alive.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private fun setObserver() {
        rankingVoiceListViewModel.rankingListInfo.observe(viewLifecycleOwner) {
            // Both a new list and an error stop the refresh spinner, so a swipe never leaves it
            // spinning after a response.
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        }

        rankingVoiceListViewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The value is used directly as a View visibility constant.
            binding.noneListLayout.visibility = it
        }

        rankingVoiceListViewModel.navigateToMeetPeople.observe(viewLifecycleOwner) {event: Event<MeetPeople>? ->
            event?.contentIfNotHandled?.let {
               navigateToUserProfile(it)
            }
        }

        rankingVoiceListViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            binding.swipeRefresh.isRefreshing = false
            errorMessage.contentIfNotHandled?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, it)
            }
        }

        rankingVoiceListViewModel.callingInfo.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { callingInfo ->
                navigateToCallingFragment(callingInfo)
            }
        }

        // ユーザーに通話をリクエスト、または通話スケジュールをリクエストする際に成功いた際の処理
        messageIOActivityViewModel.callReqSuccess.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { callReqSuccessInfo ->
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, callReqSuccessInfo.message)
            }
        }

        // 通話をリクエストをする際に失敗いた際の処理
        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { errorMessage ->
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, errorMessage)
            }
        }
    }

    private fun setAdapter() {
        // Two columns, so list items are laid out in pairs per row.
        layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun showCallDialog(callDialogInfo: CallDialogInfo) {
        // Records the partner in the view model before the dialog opens, so the call flow started
        // by initCallExecutor can find who is being called. The same step opens the video and
        // voice dialogs.
        rankingVoiceListViewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        // The dialog receives the activity's coroutine context, not this fragment's, so its work
        // is tied to the activity's lifetime. It is given a fresh CallDialogInfo with the same
        // five fields.
        val callDialog = CallDialog.from(
            rankingVoiceListViewModel.initCallExecutor,
            mMainActivity.coroutineContext, CallDialogInfo(
                callDialogInfo.userId,
                callDialogInfo.userName,
                callDialogInfo.age,
                callDialogInfo.region,
                callDialogInfo.avatarId
            ),
            mMainActivity
        )
        callDialog.show(parentFragmentManager, "CallDialog")
    }

    private fun showVideoCallDialog(callDialogInfo: CallDialogInfo) {
        rankingVoiceListViewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        // Same flow as showCallDialog, but this dialog is limited to video calls and shown under
        // its own tag.
        val videoCallDialog =  VideoCallDialog.from(
            rankingVoiceListViewModel.initCallExecutor,
            mMainActivity.coroutineContext, CallDialogInfo(
                callDialogInfo.userId,
                callDialogInfo.userName,
                callDialogInfo.age,
                callDialogInfo.region,
                callDialogInfo.avatarId
            ),
            mMainActivity
        )
        videoCallDialog.show(parentFragmentManager, "VideoCallDialog")
    }

    private fun showVoiceCallDialog(callDialogInfo: CallDialogInfo) {
        rankingVoiceListViewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        // Same flow as showCallDialog, but this dialog is limited to voice calls.
        val voiceCallDialog = VoiceCallDialog.from(
            rankingVoiceListViewModel.initCallExecutor,
            mMainActivity.coroutineContext, CallDialogInfo(
                callDialogInfo.userId,
                callDialogInfo.userName,
                callDialogInfo.age,
                callDialogInfo.region,
                callDialogInfo.avatarId
            ),
            mMainActivity
        )
        voiceCallDialog.show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun setSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            rankingVoiceListViewModel.fetchRankingList()
        }
    }

    private val itemClickListener = object : RankingVoiceListAdapter.ItemClickListener {
        override fun onItemClick(userId: String) {
            // Opening a profile first asks the view model for the partner's data. Navigation
            // happens later, when navigateToMeetPeople emits.
            rankingVoiceListViewModel.requestPartnerInfo(userId)
        }

        override fun oneTapActionClick(rankingActionInfo: RankingActionInfo) {
            // The action type picks the screen. CHAT_ONLY opens messaging, the three call types
            // open the matching dialog, and any other value is ignored.
            when(rankingActionInfo.actionType) {
                RankingStatusType.CHAT_ONLY -> navigateToMessageFragment(rankingActionInfo.callDialogInfo)
                RankingStatusType.ALL_CALL -> showCallDialog(rankingActionInfo.callDialogInfo)
                RankingStatusType.VIDEO_CALL_ONLY -> showVideoCallDialog(rankingActionInfo.callDialogInfo)
                RankingStatusType.VOICE_CALL_ONLY -> showVoiceCallDialog(rankingActionInfo.callDialogInfo)
                else -> {

                }
            }
        }
    }

    private fun navigateToUserProfile(meetPeople: MeetPeople) {
        // Actions come from RankingFragmentDirections because this list sits inside the ranking
        // fragment's destination.
        val action = RankingFragmentDirections.actionRankingFragmentToUserProfileFragment(meetPeople)
        mMainActivity.navController.navigate(action)
    }

    private fun navigateToCallingFragment(callingInfo: CallingInfo) {
        val action = RankingFragmentDirections.actionRankingFragmentToCallingFragment(callingInfo)
        mMainActivity.navController.navigate(action)
    }

    private fun navigateToMessageFragment(callDialogInfo: CallDialogInfo) {
        // MessagePartnerInfo takes avatarId before age and region, unlike CallDialogInfo, so the
        // argument order here differs on purpose.
        val action = RankingFragmentDirections.actionRankingFragmentToMessageFragment(
            MessagePartnerInfo(
                callDialogInfo.userId,
                callDialogInfo.userName,
                callDialogInfo.avatarId,
                callDialogInfo.age,
                callDialogInfo.region
            )
        )
        mMainActivity.navController.navigate(action)
    }
}
