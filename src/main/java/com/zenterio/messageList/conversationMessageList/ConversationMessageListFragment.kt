/*
 * Shows the user's conversations in a RecyclerView, with pull-to-refresh and paging driven by
 * ConversationMessageListViewModel. The adapter is built once in onCreate and reattached each time
 * a view is created, while onDestroyView detaches it. onViewCreated wires the adapter, the
 * LiveData observers and swipe refresh. List data flows from messageListInfo into the adapter.
 * Scrolling near the end asks the view model for the next page. A row's menu opens a bottom sheet
 * whose success reloads the whole list. Navigation events open the message screen for the chosen
 * partner.
 */
package com.zenterio.messageList.conversationMessageList

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentConversationMessageListBinding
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
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ConversationMessageListFragment : BaseFragment(), CoroutineScope {
    private lateinit var adapter: ConversationMessageListAdapter
    private var _binding: FragmentConversationMessageListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every binding use must happen
     * while the view exists.
     */
    private val binding get() = _binding!!
    private val job: CompletableJob = Job()
    /**
     * Coroutines launched from this fragment run on the main thread under job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    private val viewModel by viewModels<ConversationMessageListViewModel>()
    private val messageIOActivityViewModel by activityViewModels<MessageIOActivityViewModel>()

    /**
     * Each row's menu opens a bottom sheet that reports back through
     * menuApplicationResultListener.
     */
    private val itemClickListener = object : ConversationMessageListAdapter.ItemClickListener {
        override fun menuClick(userId: String, userName: String) {
            val menuBottomSheetDialog = MenuBottomSheetDialog.from(
                mMainActivity as Activity,
                menuApplicationResultListener,
                userName,
                userId
            )
            menuBottomSheetDialog.show(
                parentFragmentManager, "menuBottomSheetDialog"
            )
        }
    }

    private val menuApplicationResultListener =
        object : MenuBottomSheetDialog.OnMenuActionResultListener {
            // A successful menu action requests the list again from the start, so the adapter
            // receives a fresh list rather than a page.
            override fun onMenuActionSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                viewModel.requestMessageList()
            }

            override fun onMenuActionFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, message)
            }
        }

    private val nearTheBottomListener =
        object : ConversationMessageListAdapter.NearTheBottomListener {
            // The sent time of the last loaded item serves as the cursor for the next page
            // request.
            override fun onNearTheBottom(lastPositionSentTime: String) {
                viewModel.requestMoreMessageList(lastPositionSentTime)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than onCreateView, so the same adapter and its items survive
        // view recreation.
        adapter = ConversationMessageListAdapter(itemClickListener, viewModel, nearTheBottomListener)
        ReproTracker.trackEvent("Open conversation message list")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentConversationMessageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setObserver()
        setSwipeRefresh()
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the longer-lived adapter from keeping a reference to the
        // destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after the super call discards whatever it wrote, so no saved state is carried
        // into a recreated instance.
        outState.clear()
    }

    private fun setSwipeRefresh() = binding.swipeRefresh.setOnRefreshListener {
        viewModel.requestMessageList()
    }

    private fun setAdapter() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = linearLayoutManager
    }

    private fun setObserver() {
        viewModel.messageListInfo.observe(viewLifecycleOwner) {
            // Null values are ignored, and the adapter keeps what it has.
            it?.let { messageList ->
                addSubmitList(messageList)
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // The spinner stops on every emission, even when the error itself was already handled
            // and no dialog is shown.
            binding.swipeRefresh.isRefreshing = false
            // A dialog appears only when getContentIfNotHandled yields a message.
            it?.getContentIfNotHandled()?.let { errorMessage ->
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, errorMessage)
            }
        }

        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { errorMessage ->
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, errorMessage)
            }
        }

        viewModel.navigateToMessage.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { meetPeople ->
                navigateToMessageFragment(meetPeople)
            }
        }

        viewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The view model emits a View visibility constant, which is applied as is.
            binding.noneListLayout.visibility = it
        }
    }

    private fun addSubmitList(messageList: ArrayList<MessageListInfo>) {
        // The refresh indicator is stopped here, whether the list came from a swipe, a menu reload
        // or paging.
        binding.swipeRefresh.isRefreshing = false
        adapter.addSubmitList(messageList)
    }

    private fun navigateToMessageFragment(meetPeople: MeetPeople) {
        // Copies the five partner fields from MeetPeople into the argument for the message screen
        // action.
        val bundle = MessageListFragmentDirections.actionMessageListFragmentToMessageFragment(
            MessagePartnerInfo(
                meetPeople.userId,
                meetPeople.userName,
                meetPeople.avatarId,
                meetPeople.age,
                meetPeople.region
            )
        )
        // Navigates with the activity's NavController, not one found from this fragment.
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(bundle)
    }

    fun scrollToTop() {
        // Must only be called while the view exists, because binding throws otherwise.
        binding.recyclerView.smoothScrollToPosition(0)
    }

}
