/*
 * Displays a favorites list from a view model shared with the hosting activity. onCreate starts
 * the fetch, and the LiveData observers set up in onViewCreated push each loaded list into the
 * adapter, toggle the empty-state text, stop the swipe-refresh spinner and show errors in a
 * dialog. Pull-to-refresh repeats the fetch, and a MeetPeople event from the view model opens the
 * user profile screen through the navigation graph.
 */
package com.zenterio.myPage.favorite

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentMyFavoriteListBinding
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker

class MyFavoriteListFragment : BaseFragment() {

    private var _binding: FragmentMyFavoriteListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the list and events survive view recreation and are shared with
     * anything else using this activity's ViewModel store.
     */
    private val viewModel: MyFavoriteListViewModel by activityViewModels()

    private lateinit var adapter: MyFavoriteListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance rather than per view, so it outlives each RecyclerView;
        // it receives the view model for its own use.
        adapter = MyFavoriteListAdapter(viewModel)
        // The first load starts here rather than in onViewCreated, so a recreated view does not
        // refetch and is filled by the observer replaying the last list.
        viewModel.fetchMyFavoriteList()
        ReproTracker.trackEvent("Open my favorite list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyFavoriteListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached before the binding is dropped to keep
        // the destroyed RecyclerView from staying referenced.
        binding.recyclerView.adapter = null
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        setSwipeRefresh()
        setAdapter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super has written its state, so nothing saved by this fragment or its views
        // is restored later.
        outState.clear()
    }

    private fun setObserver() {
        with(viewModel) {
            // Observing with viewLifecycleOwner ties each observer to the current view, so
            // observers are removed in onDestroyView and registered again for the next view.
            myFavoriteList.observe(viewLifecycleOwner) { favoriteList ->
                binding.swipeRefresh.isRefreshing = false
                adapter.addSubmitList(favoriteList)
            }

            navigateToMeetPeople.observe(viewLifecycleOwner) { meetPeopleEvent ->
                meetPeopleEvent?.getContentIfNotHandled()?.let {
                    navigateToUserProfileFragment(it)
                }
            }

            errorMessage.observe(viewLifecycleOwner) {
                // The spinner is stopped before the event is checked, so a failed refresh ends it
                // even when no message is shown.
                binding.swipeRefresh.isRefreshing = false
                it?.getContentIfNotHandled()?.let { msg ->
                    CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, msg)
                }
            }

            checkListNoData.observe(viewLifecycleOwner) {
                binding.notFavoriteListTxt.visibility = it
            }
        }
    }

    private fun setAdapter() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = manager
        }
    }

    private fun setSwipeRefresh() {
        // The spinner is turned off by the list or error observer once the fetch finishes.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchMyFavoriteList()
        }
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from my favorite list")

        val directions = FavoriteListFragmentDirections.actionFavoriteListFragmentToUserProfileFragment(
            meetPeople
        )
        (mMainActivity as AppCompatActivity).getNavController().navigate(directions)
    }

}
