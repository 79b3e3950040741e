/*
 * Shows the user's bookmarked people in a vertical list with pull-to-refresh, backed by
 * BookmarkListViewModel. onCreate builds the adapter around the view model and starts the first
 * load before any view exists. onViewCreated then sets up the action bar, the observers, swipe
 * refresh and the RecyclerView. The observers stop the spinner and hand each new list to the
 * adapter, toggle the empty-list text, show one-shot errors in a dialog, and open the profile
 * screen when the view model emits a person. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.zenterio.myPage.bookMark

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentBookmarkListBinding
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker

class BookmarkListFragment : BaseFragment() {
    private var _binding: FragmentBookmarkListBinding? = null
    /**
     * Non-null accessor that throws if used while _binding is null, that is, before onCreateView
     * or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: BookmarkListViewModel by viewModels()
    private lateinit var adapter: BookmarkListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, not per view. When the view is rebuilt, the load is
        // not repeated; instead, LiveData re-delivers the last list to the new observer.
        adapter = BookmarkListAdapter(viewModel)
        viewModel.getListBookMark()
        ReproTracker.trackEvent("Open bookmark list")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBookmarkListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        // Every observer is tied to viewLifecycleOwner, so none fires after onDestroyView has
        // cleared the binding.
        setObserver()
        setSwipeRefresh()
        setAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setActionbar() {
        val mActionBar = binding.actionBar
        mActionBar.titleTxt.text = "\u304a\u6c17\u306b\u5165\u308a"
        mActionBar.rightImageView.visibility = View.INVISIBLE
        mActionBar.leftImageView.setOnClickListener {
            (mMainActivity as AppCompatActivity).getNavController().popBackStack()
        }
    }

    private fun setObserver() {
        viewModel.bookMarkList.observe(viewLifecycleOwner){
            // Runs on every list delivery, so it also stops the spinner started by a swipe
            // refresh.
            binding.swipeRefresh.setRefreshing(false)
            adapter.addSubmitList(it)
        }
        viewModel.navigateToMeetPeople.observe(viewLifecycleOwner){
            // Navigation happens only when the Event yields non-null content; a null Event or null
            // content does nothing.
            it?.getContentIfNotHandled()?.let { meetPeople ->
                navigateToUserProfileFragment(meetPeople)
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner){
            it?.getContentIfNotHandled()?.let { msg ->
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, msg)
            }
        }
        viewModel.checkListNoData.observe(viewLifecycleOwner){
            // The value is already View.VISIBLE or View.GONE, mapped from the list size in the
            // view model.
            binding.notBookmarkListTxt.visibility = it
        }
    }

    private fun setAdapter() {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false).let { manager ->
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = manager
        }
    }

    private fun setSwipeRefresh() {
        // A refresh reuses the same fetch, and the bookMarkList observer then ends the spinner.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getListBookMark()
        }
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from bookmark list")
        // Only meetPeople is passed, so isBottomBtnVisible and isMessageCardVisible keep their
        // default of true.
        BookmarkListFragmentDirections.actionBookmarkListFragmentToUserProfileFragment(meetPeople).let {
            (mMainActivity as AppCompatActivity).getNavController().navigate(it)
        }
    }

}
