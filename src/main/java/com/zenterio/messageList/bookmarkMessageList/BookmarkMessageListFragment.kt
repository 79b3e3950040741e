package com.zenterio.messageList.bookmarkMessageList

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentBookmarkMessageListBinding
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

/**
 * Fragment for the bookmark message list: the view model supplies lists through LiveData, this
 * class passes them to the adapter, and menu actions, pull to refresh and scrolling near the end
 * go back to the view model as requests.
 */
class BookmarkMessageListFragment : BaseFragment(), CoroutineScope {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentBookmarkMessageListBinding? = null
    /**
     * Created once in onCreate rather than per view, so the same adapter is reattached each time
     * the view is recreated.
     */
    private lateinit var adapter: BookmarkMessageListAdapter

    // Coroutine's background job
    private val job = Job()

    // メインスレッドで実行
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    /**
     * Scoped to this fragment, while the view model below is shared with the host activity, so its
     * errorMessage can come from other screens.
     */
    private val viewModel by viewModels<BookmarkMessageListViewModel>()

    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    private var itemClickListener = object : BookmarkMessageListAdapter.ItemClickListener {
        override fun menuClick(userId: String, userName: String) {
            // menuApplicationResultListener is declared below, but it is read only when a menu
            // click happens, after construction, so the declaration order is harmless.
            MenuBottomSheetDialog.from(mMainActivity as Activity,
                menuApplicationResultListener,
                userName,
                userId)
                .show(parentFragmentManager, "menuBottomSheetDialog")
        }
    }

    private val menuApplicationResultListener =
        object : MenuBottomSheetDialog.OnMenuActionResultListener {
            override fun onMenuActionSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                // A successful menu action reloads the list from the first page so the shown items
                // reflect the change.
                viewModel.requestMessageList()
            }

            override fun onMenuActionFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity as android.app.Activity,
                    message)
            }
        }
    private val nearTheBottomListener: BookmarkMessageListAdapter.NearTheBottomListener =
        object : BookmarkMessageListAdapter.NearTheBottomListener {
            override fun onNearTheBottom(lastPositionSentTime: String) {
                // The send time of the last visible item is forwarded unchanged as the point to
                // continue loading from.
                viewModel.requestMoreMessageList(lastPositionSentTime)
            }
        }
    private val binding get() = _binding!!

    // ***** life cycle *****
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets the view model itself as well as both listeners.
        adapter = BookmarkMessageListAdapter(itemClickListener, viewModel, nearTheBottomListener)
        ReproTracker.trackEvent("Open bookmark message list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentBookmarkMessageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setObserver()
        setSwipeRefresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards everything written to the bundle, including the state
        // saved by super, so nothing is restored from it.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }

    // ***** private method *****

    private fun setSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // Refresh requests the full list again; the spinner is stopped in addSubmitList or in
            // the errorMessage observer.
            viewModel.requestMessageList()
        }
    }

    private fun setAdapter() {
        val mLayoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL,
            false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = mLayoutManager
    }

    private fun setObserver() {
        // Observing with viewLifecycleOwner removes these observers with the view, so a recreated
        // view does not register duplicates.
        viewModel.messageListInfo.observe(viewLifecycleOwner, Observer { list ->
            list?.let { addSubmitList(it) }
        })
        // Errors arrive wrapped; getContentIfNotHandled yields null for an event already consumed,
        // so no second dialog is shown for it.
        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity as android.app.Activity, it)
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            binding.swipeRefresh.isRefreshing = false
            event?.getContentIfNotHandled()?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity as android.app.Activity, it)
            }
        })
        viewModel.navigateToMessage.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                navigateToMessageFragment(it)
            }
        })
        viewModel.checkListNoData.observe(viewLifecycleOwner) {
            // checkListNoData carries a View visibility value, applied directly to the empty-list
            // layout.
            binding.noneListLayout.visibility = it
        }
    }

    private fun addSubmitList(messageList: ArrayList<MessageListInfo>) {
        // The refresh spinner stops when a new list arrives or a request fails.
        binding.swipeRefresh.isRefreshing = false
        // The whole received list is handed over; merging or replacing rows is up to the adapter.
        adapter.addSubmitList(messageList)
    }

    private fun navigateToMessageFragment(meetPeople: MeetPeople) {
        // The person's id, name, avatar, age and region are copied into MessagePartnerInfo as the
        // navigation argument.
        val action = MessageListFragmentDirections.actionMessageListFragmentToMessageFragment(
            MessagePartnerInfo(meetPeople.userId,
                meetPeople.userName,
                meetPeople.avatarId,
                meetPeople.age,
                meetPeople.region)
        )
        // The action comes from MessageListFragmentDirections, so the host's current destination
        // must be one that defines it or navigate throws.
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    // ***** public method *****
    fun scrollToTop() {
        // Uses binding, so calling this while no view exists throws.
        binding.recyclerView.smoothScrollToPosition(0)
    }
}
