/*
 * Hosts the "favorite me" list screen. It holds the adapter and an activity-scoped
 * FavoriteMeListViewModel that other fragments in the same activity share. A fetch starts once in
 * onCreate and again on each swipe refresh. The view model's LiveData then drives the screen:
 * lists go to the adapter, errors show a dialog, a no-data value sets the empty-text visibility,
 * and a selected user opens the profile screen.
 */
package com.zenterio.myPage.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentFavoriteMeListBinding
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker

class FavoriteMeListFragment : BaseFragment() {
    private var _binding: FragmentFavoriteMeListBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: FavoriteMeListAdapter
    private val viewModel: FavoriteMeListViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is made in onCreate, not with the view, so the same instance and its list
        // are reused when the view is recreated.
        adapter = FavoriteMeListAdapter(viewModel)
        viewModel.fetchFavoriteMeList()
        ReproTracker.trackEvent("Open favorite me list")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteMeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        setSwipeRefresh()
        setAdapter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is cleared after the superclass has written to it, so no saved fragment or
        // view state is put back on restore.
        outState.clear()
    }

    private fun setAdapter(){
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager  = mLayoutManager
    }

    private fun setObserver(){
        // The list observer and the error observer both stop the refresh spinner that
        // setSwipeRefresh starts.
        viewModel.favoriteMeList.observe(viewLifecycleOwner) { favoriteMeList ->
            binding.swipeRefresh.isRefreshing = false
            adapter.addSubmitList(favoriteMeList)
        }

        viewModel.navigateToMeetPeople.observe(viewLifecycleOwner) {
            // getContentIfNotHandled keeps a value that is delivered again, such as after the view
            // is recreated, from opening the profile a second time.
            it?.getContentIfNotHandled()?.let {meetPeople ->
                navigateToUserProfileFragment(meetPeople = meetPeople)
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            binding.swipeRefresh.isRefreshing = false
            // This uses plain let, not ?.let, so the null check inside covers both a null event
            // and one whose content was already handled.
            event?.getContentIfNotHandled().let { message ->
                if (message != null) {
                    CustomAlertDialog.alertNonFatalError(mMainActivity, message)
                }
            }
        }

        viewModel.checkListNoData.observe(viewLifecycleOwner) {
            // The LiveData value is used directly as a View visibility constant.
            binding.notFavoriteListTxt.visibility = it
        }
    }

    private fun setSwipeRefresh(){
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchFavoriteMeList()
        }
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from favorite me list")
        val action = FavoriteListFragmentDirections.actionFavoriteListFragmentToUserProfileFragment(meetPeople)
        // Navigation goes through the main activity's NavController, with the chosen MeetPeople
        // passed as the generated Safe Args action's argument.
        mMainActivity.getNavController().navigate(action)
    }
}
