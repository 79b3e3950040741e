/*
 * Shows a paged, pull-to-refresh list of message conversations and routes user actions to
 * AllMessageListViewModel. The adapter reports row-menu taps and near-bottom scrolling back to
 * this fragment. Those reports open a bottom-sheet menu or request the next page. LiveData
 * observers, bound to the view lifecycle, push list data, errors, empty-state visibility and
 * navigation events back into the views. The adapter is built in onCreate, before any view exists,
 * so the view callbacks only attach it to the RecyclerView. Navigation to a conversation goes
 * ahead only while the graph's current destination is the message list.
 */
package com.zenterio.messageList.allMessageList

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavDestination
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentAllMessageListBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.messageList.MessageListFragmentDirections
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessageListInfo
import com.zenterio.model.MessagePartnerInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AllMessageListFragment : BaseFragment(), CoroutineScope {
    private var _binding: FragmentAllMessageListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: AllMessageListAdapter

    /**
     * Coroutines launched in this scope run on the main thread under one Job created with the
     * fragment.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main
    private val viewModel by viewModels<AllMessageListViewModel>()
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    private val itemClickListener = object : AllMessageListAdapter.ItemClickListener {
        override fun menuClick(userId: String, userName: String) {
            // The dialog gets the tapped user's name and id plus the shared result listener, which
            // reports the action's outcome back here.
            val menuBottomSheetDialog = MenuBottomSheetDialog.from(
                mMainActivity as Activity,
                menuApplicationResultListener,
                userName,
                userId
            )
            menuBottomSheetDialog.show(
                parentFragmentManager,
                "menuBottomSheetDialog"
            )
        }
    }

    private val menuApplicationResultListener =
        object : MenuBottomSheetDialog.OnMenuActionResultListener {
            override fun onMenuActionSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                // A successful menu action reloads the list from the start, so the change shows in
                // the rows.
                viewModel.requestMessageList()
            }

            override fun onMenuActionFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity ,message)
            }
        }


    private val nearTheBottomListener =
        object : AllMessageListAdapter.NearTheBottomListener {
            // The sent time of the last loaded row is passed on as the paging point for the next
            // request.
            override fun onNearTheBottom(lastPositionSentTime: String) {
                viewModel.requestMoreMessageList(lastPositionSentTime)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance rather than per view, so it outlives view recreation;
        // it is handed the view model directly.
        adapter = AllMessageListAdapter(
            itemClickListener,
            viewModel,
            nearTheBottomListener
        )
        ReproTracker.trackEvent("Open all message list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllMessageListBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setObserver()
        setSwipeRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may stay
        // alive on the back stack.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wiping the bundle after super has written to it discards all saved state, including the
        // base class's, so nothing is restored on recreation.
        outState.clear()
    }

    private fun setSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.requestMessageList()
        }
    }

    private fun setAdapter() {
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setObserver() {
        viewModel.getMessageListInfo().observe(viewLifecycleOwner,
            { messageList ->
                messageList?.apply {
                    // The list is forwarded only when non-null; a null emission leaves the adapter
                    // and spinner untouched.
                    addSubmitList(messageList)
                }
            }
        )
        viewModel.getErrorMessage().observe(viewLifecycleOwner,
            { event ->
                binding.swipeRefresh.isRefreshing = false
                // getContentIfNotHandled yields the message once, so re-observing after view
                // recreation does not show the alert again.
                event?.getContentIfNotHandled()?.let {
                    CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, it)
                }
            }
        )

        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner,
            { event ->
                event?.getContentIfNotHandled()?.let {
                    CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, it)
                }
            }
        )

        viewModel.getClearUnReadMessageNumber().observe(viewLifecycleOwner,
            {
                // Clearing unread messages here asks the activity-scoped view model to refetch the
                // unread count.
                messageIOActivityViewModel.unReadNumberRequest()
            }
        )

        viewModel.getNavigateToMessage().observe(viewLifecycleOwner,
            {
                it?.getContentIfNotHandled()?.let { meetPeople ->
                    navigateToMessageFragment(meetPeople)
                }
            }
        )

        viewModel.checkListNoData.observe(viewLifecycleOwner,
            {
                // The emitted value is used directly as a View visibility constant.
                binding.noneListLayout.visibility = it
            }
        )

    }

    private fun addSubmitList(messageList: ArrayList<MessageListInfo>) {
        binding.swipeRefresh.isRefreshing = false
        adapter.addSubmitList(messageList)
    }

    // -------------------------- //
    // --- Message list ---//
    // -------------------------- //
    private fun navigateToMessageFragment(meetPeople: MeetPeople) {
        // Skips navigation unless the message list is the current destination, which drops
        // repeated or late events arriving after another screen is shown.
        if (!validateCurrentDestination()) return
        val action =
            MessageListFragmentDirections.actionMessageListFragmentToMessageFragment(
                MessagePartnerInfo(
                    meetPeople.userId,
                    meetPeople.userName,
                    meetPeople.avatarId,
                    meetPeople.age,
                    meetPeople.region
                )
            )

        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun validateCurrentDestination(): Boolean {
        val navController =
            Extension.getNavController(mMainActivity as AppCompatActivity)
        val currentDestination = navController.currentDestination
        val currentGraph = navController.graph
        val startDestination: NavDestination =
            currentGraph.findNode(R.id.messageListFragment)
                ?: throw IllegalArgumentException(
                    "No destination for " +
                            R.id.messageListFragment + " was found in $currentGraph"
                )

        // Equality with the graph node decides the check; any other current destination returns
        // false.
        return currentDestination == startDestination
    }

    fun scrollToTop() {
        // Smooth scrolling animates through the rows in between before it reaches position 0.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    fun tappedChangeAlreadyReadButton() {
        viewModel.requestMarkReads()
    }
}
