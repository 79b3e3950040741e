/*
 * Runs the footprint list screen: a swipe-to-refresh RecyclerView filled from
 * FootPrintListViewModel, which reloads on every resume, on pull-to-refresh and after a successful
 * bottom-sheet menu action. Row events go through one click listener: a plain tap asks the view
 * model for partner info, the menu icon opens a bottom sheet, and the action button opens a call
 * dialog or the message screen depending on the row's status type. Results come back as LiveData
 * observed with viewLifecycleOwner. Event-wrapped values (profile navigation, errors, outgoing
 * call) are unwrapped with getContentIfNotHandled before anything acts on them.
 */
package com.zenterio.myPage.footPrintList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentFootPrintBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.dialog.callDialog.CallDialog
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.dialog.callDialog.VoiceCallDialog
import com.zenterio.model.CallingInfo
import com.zenterio.model.FootPrintActionInfo
import com.zenterio.model.FootPrintStatusType
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessagePartnerInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker

class FootPrintListFragment : BaseFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; the non-null getter below
     * throws if it is read outside that window.
     */
    private var _binding: FragmentFootPrintBinding? = null
    private val binding: FragmentFootPrintBinding
        get() = _binding!!

    private val viewModel by viewModels<FootPrintListViewModel>()

    /**
     * Created in onCreate rather than with the view, so one adapter instance is reattached each
     * time the view is recreated.
     */
    private lateinit var adapter: FootPrintListAdapter

    /**
     * itemClickListener is a property initializer, so it is already set when this runs, even
     * though it is declared further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = FootPrintListAdapter(itemClickListener)
    }

    /**
     * Fetches on every resume, so the list is reloaded after returning from the profile, message
     * or call screens.
     */
    override fun onResume() {
        super.onResume()
        ReproTracker.trackEvent("Open foot print page")
        viewModel.fetchFootPrintList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFootPrintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setAdapter()
        setSwipeRefresh()
        setObserver()
    }

    /**
     * Whatever super wrote into outState is discarded here, so nothing from this bundle reaches a
     * recreated fragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached first to keep it from holding the
        // destroyed RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private fun setSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchFootPrintList()
        }
    }

    private fun setActionbar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = "あしあと"
        actionBar.rightImageView.visibility = View.INVISIBLE

        actionBar.leftImageView.setOnClickListener { mMainActivity.onBackPressed() }
    }

    private fun setAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setObserver() {
        viewModel.navigateToMeetPeople.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                navigateToUserProfile(it)
            }
        }

        // checkListNoData already carries a View visibility constant, which is applied as is.
        viewModel.checkListNoData.observe(viewLifecycleOwner) { binding.notBoardMessageListTxt.visibility = it }
        viewModel.footPrintList.observe(viewLifecycleOwner) {
            // A new list also ends any pull-to-refresh spinner.
            adapter.addSubmitList(it)
            binding.swipeRefresh.isRefreshing = false
        }

        // The spinner is stopped before the event is unwrapped, so it stops even when the message
        // was already handled.
        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            binding.swipeRefresh.isRefreshing = false
            event?.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        }

        viewModel.callingInfo.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                navigateToCallingFragment(it)
            }
        }
    }

    private val itemClickListener = object : FootPrintListAdapter.ItemClickListener {
        override fun onItemClick(userId: String) {
           // Only forwards the id; navigation happens later, when the view model emits on the
           // observed LiveData.
           viewModel.requestPartnerInfo(userId)
        }

        override fun onMenuClick(userId: String, userName: String) {
            MenuBottomSheetDialog.from(
                activity = mMainActivity,
                onMenuActionResultListener = menuApplicationResultListener,
                partnerName = userName,
                partnerId = userId
            ).show(parentFragmentManager, "menuBottomSheetDialog")
        }

        override fun onActionClick(footPrintActionInfo: FootPrintActionInfo) {
            // Any other status type falls into the empty branch, so the tap does nothing.
            when (footPrintActionInfo.actionType) {
                FootPrintStatusType.ALL_CALL -> showCallDialog(footPrintActionInfo.callDialogInfo)
                FootPrintStatusType.VIDEO_CALL_ONLY -> showVideoCallDialog(footPrintActionInfo.callDialogInfo)
                FootPrintStatusType.VOICE_CALL_ONLY -> showVoiceCallDialog(footPrintActionInfo.callDialogInfo)
                FootPrintStatusType.CHAT_ONLY -> navigateToMessageFragment(footPrintActionInfo.callDialogInfo)
                else -> {}
            }
        }
    }

    private val menuApplicationResultListener = object : MenuBottomSheetDialog.OnMenuActionResultListener {
        override fun onMenuActionSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            // Reloads after a successful action so the list shows its effect, for example a
            // removed user.
            viewModel.fetchFootPrintList()
        }

        // On failure the list is not refreshed; only the error is shown.
        override fun onMenuActionFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private fun showCallDialog(callDialogInfo: CallDialogInfo) {
        // The partner is stored in the view model before the dialog opens, so it is already set
        // when the dialog runs initCallExecutor. The dialog gets a new CallDialogInfo built from
        // the same five fields.
        viewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        CallDialog.from(
            viewModel.initCallExecutor, mMainActivity.coroutineContext, CallDialogInfo(
                callDialogInfo.userId,
                callDialogInfo.userName, callDialogInfo.age, callDialogInfo.region, callDialogInfo.avatarId
            ), mMainActivity
        )
            .show(parentFragmentManager, "CallDialog")
    }

    /**
     * Same order as showCallDialog: store the partner first, then show the voice-only dialog.
     */
    private fun showVoiceCallDialog(callDialogInfo: CallDialogInfo) {
        viewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        VoiceCallDialog.from(
            viewModel.initCallExecutor, mMainActivity.coroutineContext, CallDialogInfo(
                callDialogInfo.userId,
                callDialogInfo.userName, callDialogInfo.age, callDialogInfo.region, callDialogInfo.avatarId
            ), mMainActivity
        )
            .show(parentFragmentManager, "VoiceCallDialog")
    }

    /**
     * Same order as showCallDialog: store the partner first, then show the video-only dialog.
     */
    private fun showVideoCallDialog(callDialogInfo: CallDialogInfo) {
        viewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        VideoCallDialog.from(
            viewModel.initCallExecutor, mMainActivity.coroutineContext, CallDialogInfo(
                callDialogInfo.userId,
                callDialogInfo.userName, callDialogInfo.age, callDialogInfo.region, callDialogInfo.avatarId
            ), mMainActivity
        )
            .show(parentFragmentManager, "VideoCallDialog")
    }

    /**
     * The whole MeetPeople object is passed to the profile screen as a navigation argument.
     */
    private fun navigateToUserProfile(meetPeople: MeetPeople) {
        val action =
            FootPrintListFragmentDirections.actionFootprintsFragmentToUserProfileFragment(meetPeople)
        (mMainActivity as AppCompatActivity).getNavController().navigate(action)
    }

    private fun navigateToMessageFragment(callDialogInfo: CallDialogInfo) {
        // MessagePartnerInfo takes avatarId third, before age and region, unlike the
        // CallDialogInfo constructor above.
        val action = FootPrintListFragmentDirections.actionFootprintsFragmentToMessageFragment(
            MessagePartnerInfo(
                callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId,
                callDialogInfo.age, callDialogInfo.region
            )
        )
        (mMainActivity as AppCompatActivity).getNavController().navigate(action)
    }

    /**
     * Runs only from the callingInfo observer, once a call started through a dialog's executor
     * gives the view model a CallingInfo.
     */
    private fun navigateToCallingFragment(callingInfo: CallingInfo) {
        val action = FootPrintListFragmentDirections.actionFootPrintFragmentToOutGoingCallFragment(
            callingInfo
        )
        (mMainActivity as AppCompatActivity).getNavController().navigate(action)
    }

}
