/*
 * Shows the board message list in a RecyclerView and turns taps on its items into call dialogs, a
 * chat screen, a profile screen or a bottom-sheet menu. The list comes from
 * BoardMessageViewModel's LiveData and is handed to the adapter. It is fetched again on every
 * resume, on pull-to-refresh, after a successful menu action and after a one-tap post result. The
 * adapter is built once in onCreate and outlives each view. Its scroll-to-top observer is
 * registered in onViewCreated and removed in onDestroyView, so each view holds exactly one
 * registration. Errors and call-request results from the fragment and the activity-scoped view
 * model are shown as non-fatal alerts.
 */
package com.zenterio.boardMessage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentBoardMessageBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.dialog.OneTapPostDialog
import com.zenterio.dialog.callDialog.CallDialog
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.dialog.callDialog.VoiceCallDialog
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessagePartnerInfo
import com.zenterio.repository.model.BoardMessageActionInfo
import com.zenterio.repository.model.BoardMessageStatusType
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The scope pairs a Job with the main dispatcher, so coroutines launched from this fragment run on
 * the main thread.
 */
class BoardMessageFragment : BaseFragment(), CoroutineScope {
    private val job = Job()
    override val coroutineContext= job + Dispatchers.Main

    private val viewModel: BoardMessageViewModel by viewModels()
    private val messageIOActivityViewModel by activityViewModels<MessageIOActivityViewModel>()
    private lateinit var adapter: BoardMessageAdapter
    private var _binding: FragmentBoardMessageBinding? = null
    /**
     * Non-null access to the view binding: it throws if used before onCreateView or after
     * onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Any insertion into the adapter scrolls back to position 0. The safe call makes it do nothing
     * once the view is destroyed, because the adapter lives longer than the view.
     */
    private val scrollToTopObserver = object: RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            _binding?.recyclerView?.smoothScrollToPosition(0)
        }
    }

    /**
     * Receives callbacks from adapter rows. menuClick opens the partner menu and actionClick
     * chooses what to open from the row's action type.
     */
    private val itemClickListener = object: BoardMessageAdapter.ItemClickListener {
        override fun menuClick(userId: String, userName: String) {
            val dialog = MenuBottomSheetDialog.from(
                activity = mMainActivity as Activity,
                onMenuActionResultListener = menuApplicationResultListener,
                partnerName = userName,
                partnerId = userId
            )
            dialog.show(parentFragmentManager, "menuBottomSheetDialog")
        }

        override fun actionClick(boardMessageActionInfo: BoardMessageActionInfo) {
            // Each call type opens its own dialog and CHAT_ONLY opens the chat screen. Any other
            // status falls into the else branch and the tap has no effect.
            when(boardMessageActionInfo.actionType) {
                BoardMessageStatusType.ALL_CALL -> {
                    showCallDialog(boardMessageActionInfo.callDialogInfo)
                }
                BoardMessageStatusType.VIDEO_CALL_ONLY ->{
                    showVideoCallDialog(boardMessageActionInfo.callDialogInfo)
                }
                BoardMessageStatusType.VOICE_CALL_ONLY -> {
                    showVoiceCallDialog(boardMessageActionInfo.callDialogInfo)
                }
                BoardMessageStatusType.CHAT_ONLY -> {
                    navigateToMessageFragment(boardMessageActionInfo.callDialogInfo)
                }
                else -> {}
            }
        }
    }

    /**
     * On success it shows a toast and reloads the list so the board reflects the action. On
     * failure it only shows an alert and the list is left as it is.
     */
    private val menuApplicationResultListener = object: MenuBottomSheetDialog.OnMenuActionResultListener{
        override fun onMenuActionSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            viewModel.fetchBoardMessageList()

        }

        override fun onMenuActionFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(
                mMainActivity as Activity,
                message
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here and not in onCreateView so that the same adapter and its items survive when
        // the view is destroyed and recreated.
        adapter = BoardMessageAdapter(viewModel, itemClickListener)
    }

    override fun onResume() {
        super.onResume()
        ReproTracker.trackEvent("Open board message page")
        // Runs on every resume, so returning from a call, chat or profile screen reloads the
        // board.
        viewModel.fetchBoardMessageList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentBoardMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup step reads binding, so they can only run here, after onCreateView has set
        // _binding.
        setBottomNavigation()
        setActionbar()
        setAdapter()
        setSwipeRefresh()
        setObserver()
        setClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The clear comes after the super call, so nothing that super writes into outState is
        // kept.
        super.onSaveInstanceState(outState)
        // 保存された状態を破棄する
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is removed before the binding is dropped. Without this, the next
        // onViewCreated would add a second registration to the surviving adapter.
        adapter.unregisterAdapterDataObserver(scrollToTopObserver)
        _binding = null
    }

    private fun setObserver() {
        with(viewModel) {
            // A new list stops the refresh spinner and is handed to the adapter. If that adds
            // rows, scrollToTopObserver scrolls to the top.
            boardMessageList.observe(viewLifecycleOwner){
                binding.swipeRefresh.isRefreshing = false
                adapter.addSubmitList(it)
            }
            navigateToMeetPeople.observe(viewLifecycleOwner){
                // A null value or an empty userId is ignored. Otherwise it navigates, and
                // navigateToUserProfileFragment then calls doneNavigating on the view model.
                if (it != null && it.userId.isNotEmpty()) {
                    ReproTracker.trackEvent("Open profile page from board message")
                    navigateToUserProfileFragment(it)
                }
            }
            // The alert, the tracking event and the reload happen only when contentIfNotHandled is
            // non-null.
            sendBoardMessage.observe(viewLifecycleOwner){ event ->
                event?.contentIfNotHandled?.let {
                    CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity,
                        it
                    )
                    ReproTracker.trackEvent("Complete post board message one tap")
                    viewModel.fetchBoardMessageList()
                }
            }
            errorMessage.observe(viewLifecycleOwner) { event ->
                binding.swipeRefresh.isRefreshing = false
                event?.contentIfNotHandled?.let {
                    CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity,
                        it
                    )
                }
            }
            callingInfo.observe(viewLifecycleOwner
            ) { event ->
                event?.contentIfNotHandled?.let {
                    navigateToCallingFragment(it)
                }
            }

            // The value is used directly as a View visibility constant for the empty-list text.
            checkListNoData.observe(viewLifecycleOwner){
                binding.notBoardMessageListTxt.visibility = it
            }
        }

        // This view model is scoped to the activity and shared across its fragments. Here only its
        // call-request results and errors are shown, as alerts.
        with(messageIOActivityViewModel) {
            callReqSuccess.observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let {
                    CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity,
                        it.message
                    )
                }
            }

            errorMessage.observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let {
                    CustomAlertDialog.alertNonFatalError(
                        mMainActivity as Activity,
                        it
                    )
                }
            }
        }

    }


    private fun setSwipeRefresh() {
        with(binding.swipeRefresh) {
            // Pull-to-refresh only asks for a new fetch. The spinner is turned off by the list or
            // error observer in setObserver.
            setOnRefreshListener {
                viewModel.fetchBoardMessageList()
            }
        }
    }

    private fun setActionbar() {
        with(binding) {
            with(actionBar) {
                titleTxt.text = "掲示板"
                rightImageView.visibility = View.INVISIBLE
                leftImageView.visibility = View.INVISIBLE
            }
        }
    }

    private fun setAdapter() {
        // With a vertical, non-reversed layout, position 0 is the top row, which is the target of
        // both scroll-to-top paths.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Paired with the unregister in onDestroyView, so that each view lifetime holds exactly
        // one registration.
        adapter.registerAdapterDataObserver(scrollToTopObserver)

        binding.recyclerView.run {
            // The qualified reference is needed because inside run on the RecyclerView, a bare
            // adapter means the RecyclerView's own property.
            adapter = this@BoardMessageFragment.adapter
        }
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setClick() {
        // The dialog is given this fragment's view model and is shown on the activity's fragment
        // manager rather than the parent fragment manager.
        binding.oneTapPostingBtn.setOnClickListener {
            OneTapPostDialog(
                viewModel = viewModel,
                activity = mMainActivity as Activity
            )
                .newInstance()
                .show(
                    mMainActivity.supportFragmentManager,
                    "OneTapPostDialog"
                )
        }
    }

    private fun showCallDialog(callDialogInfo: CallDialogInfo) {
        // The partner is stored in the view model first, and the dialog gets the call executor
        // from that same view model. A new CallDialogInfo with the five copied fields is passed
        // on.
        viewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        val dialog = CallDialog.from(
            viewModel.getInitCallExecutor(),
            mMainActivity.coroutineContext,
            CallDialogInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                age = callDialogInfo.age,
                region = callDialogInfo.region,
                avatarId = callDialogInfo.avatarId
            ),
            mMainActivity
        )
        dialog.show(parentFragmentManager, "CallDialog")
    }

    private fun showVoiceCallDialog(callDialogInfo: CallDialogInfo) {
        viewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        // Same flow as showCallDialog, with only the dialog class and its tag changed.
        val dialog = VoiceCallDialog.from(
            viewModel.getInitCallExecutor(),
            mMainActivity.coroutineContext,
            CallDialogInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                age = callDialogInfo.age,
                region = callDialogInfo.region,
                avatarId = callDialogInfo.avatarId
            ),
            mMainActivity
        )

        dialog.show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun showVideoCallDialog(callDialogInfo: CallDialogInfo) {
        viewModel.setCallPartnerInfo(callDialogInfo.userId, callDialogInfo.userName, callDialogInfo.avatarId)
        // Same flow as showCallDialog, for the video-only dialog.
        val dialog = VideoCallDialog.from(
            viewModel.getInitCallExecutor(),
            mMainActivity.coroutineContext,
            CallDialogInfo(
                userId = callDialogInfo.userId,
                userName = callDialogInfo.userName,
                age = callDialogInfo.age,
                region = callDialogInfo.region,
                avatarId = callDialogInfo.avatarId
            ),
            mMainActivity
        )

        dialog.show(parentFragmentManager, "VideoCallDialog")
    }

    private fun navigateToCallingFragment(callingInfo: CallingInfo) {
        // callingInfo arrives through the callingInfo observer in setObserver and is passed as the
        // navigation argument.
        val action = BoardMessageFragmentDirections.actionBoardMessageFragmentToCallingFragment(callingInfo)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToMessageFragment(callDialogInfo: CallDialogInfo) {
        val textReceivedInfo = callDialogInfo
        // The chat screen takes a MessagePartnerInfo, so the five partner fields are copied over
        // from the dialog info.
        val action = BoardMessageFragmentDirections.actionBoardMessageFragmentToMessageFragment(
            MessagePartnerInfo(
                userId = textReceivedInfo.userId,
                userName = textReceivedInfo.userName,
                avatarId = textReceivedInfo.avatarId,
                age = textReceivedInfo.age,
                region = textReceivedInfo.region
            )
        )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        // This event is tracked in addition to the one the navigateToMeetPeople observer sends
        // just before calling this method.
        ReproTracker.trackEvent("Open user profile page from board message")
        val action = BoardMessageFragmentDirections.actionBoardMessageFragmentToUserProfileFragment(meetPeople)
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
        // Runs after navigate, so the view model is told that the profile navigation has already
        // been done.
        viewModel.doneNavigating()
    }

    private fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun setBottomNavigation() {
        // The listener is attached to the activity's bottom navigation view. Each onViewCreated
        // replaces it with this fragment's handler.
        val bottomNav = mMainActivity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val navController = Extension.getNavController(mMainActivity as AppCompatActivity)
        bottomNav.setOnItemSelectedListener { item ->

            when (item.itemId) {
                R.id.tab_home -> {
                    // Home first tries to pop back to broadcastCollectionFragment and keep it.
                    // Only when that is not on the back stack does it navigate forward, and only
                    // while the current destination is this fragment. For example, a failed pop
                    // while on another screen returns false and nothing happens.
                    if (!navController.popBackStack(R.id.broadcastCollectionFragment, false)) {
                        return@setOnItemSelectedListener if(navController.currentDestination == navController.graph[R.id.boardMessageFragment]) {
                            val action =
                                BoardMessageFragmentDirections.actionBoardMessageFragmentToBroadCastCollectionFragment()
                            navController.navigate(action)
                            true
                        } else false
                    }
                    return@setOnItemSelectedListener true
                }

                R.id.tab_timeline -> {
                    // The remaining tabs navigate only while this fragment is the current
                    // destination. Returning false tells the bottom navigation not to show the tab
                    // as selected.
                    return@setOnItemSelectedListener if(navController.currentDestination == navController.graph[R.id.boardMessageFragment]) {
                        val action =
                            BoardMessageFragmentDirections.actionBoardMessageFragmentToTimelineFragment()
                        navController.navigate(action)
                        true
                    } else false
                }

                R.id.tab_board_message -> {
                    // Reselecting this tab always scrolls to the top. It reports success only when
                    // this fragment is the current destination.
                    scrollToTop()
                    return@setOnItemSelectedListener navController.currentDestination == navController.graph[R.id.boardMessageFragment]
                }

                R.id.tab_message -> {
                    return@setOnItemSelectedListener if(navController.currentDestination == navController.graph[R.id.boardMessageFragment]) {
                        val action =
                            BoardMessageFragmentDirections.actionBoardMessageFragmentToMessageListFragment()
                        navController.navigate(action)
                        true
                    } else false
                }

                R.id.tab_my_page -> {
                    return@setOnItemSelectedListener if(navController.currentDestination == navController.graph[R.id.boardMessageFragment]) {
                        val action = BoardMessageFragmentDirections.actionBoardMessageFragmentToMyPageFragment()
                        navController.navigate(action)
                        true
                    } else false
                }
            }
            // Any item id not handled above returns false and is left unselected.
            return@setOnItemSelectedListener false

        }
    }
}
