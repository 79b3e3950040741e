/*
 * Shows a list of timeline actions and opens the owner's timeline for a tapped row. The adapter is
 * created once in onCreate and reattached to each new view in onViewCreated. The view is set up in
 * this order: adapter, swipe refresh, observers, then the action bar. Observers of
 * MyActionListViewModel feed the list into the adapter, show error dialogs, navigate when a
 * Timeline arrives and toggle the empty-list text. A tap only asks the view model for that
 * timeline id; navigation waits for navigateTimelineOwner.
 */
package com.zenterio.timeline.myActionList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentMyActionListBinding
import com.zenterio.model.Timeline
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.wrapper.Event

class MyActionListFragment : BaseFragment(){

    private var _binding: FragmentMyActionListBinding? = null
    /**
     * _binding is set only between onCreateView and onDestroyView, so reading binding outside that
     * window throws NullPointerException.
     */
    private val binding
        get() = _binding!!

    private val viewModel: MyActionListViewModel by viewModels()
    private lateinit var adapter: MyActionListAdapter

    /**
     * Declared as a property so the adapter built in onCreate can receive it before any view
     * exists.
     */
    private val itemClickListener = object : MyActionListAdapter.ItemClickListener {

        override fun onItemClick(timelineId: String) {
            viewModel.getTimelineByTimelineId(timelineId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the adapter is built here, it and its current list outlive view recreation for
        // the fragment's lifetime.
        adapter = MyActionListAdapter(itemClickListener)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentMyActionListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter()
        setSwipeRefresh()
        setObserver()
        setActionBar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Empties the bundle after super has filled it, so nothing super.onSaveInstanceState put
        // there is kept.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter outlives the view, so it is detached from the old RecyclerView before the
        // binding is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }

    private fun setSwipeRefresh() {

        binding.swipeRefresh.setOnRefreshListener {
            // The spinner is hidden at once, and the refreshed list arrives later through the
            // actionList observer.
            binding.swipeRefresh.isRefreshing = false
            viewModel.getMyActionList()
        }
    }

    private fun setAdapter() {

        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
    }

    private fun setActionBar() {

        binding.actionBar.apply {
            titleTxt.text = "コメントと返信"
            // isInvisible hides the right icon but keeps its space in the layout.
            rightImageView.isInvisible = true

            leftImageView.setOnClickListener {
                // The left icon acts as back and pops this fragment off the navigation stack.
                Extension.getNavController(mMainActivity).popBackStack()
            }
        }
    }

    private fun setObserver() {

        // Bound to viewLifecycleOwner, so each recreated view gets fresh observers and the old
        // ones stop with the old view.
        viewModel.actionList.observe(viewLifecycleOwner, Observer {

            // A null list is ignored, which leaves the adapter's current items in place.
            it?.let {
                adapter.addSubmitList(it)
            }
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { event: Event<String> ->
            event.getContentIfNotHandled()?.let{
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })

        viewModel.navigateTimelineOwner.observe(viewLifecycleOwner, Observer { event: Event<Timeline> ->

            event.getContentIfNotHandled()?.let {
                navigateToTimelineOwnerFragment(it)
            }
        })

        viewModel.checkListNoData.observe(viewLifecycleOwner, Observer {
            // The value is applied directly as a View visibility constant.
            binding.noneListText.visibility = it
        })
    }

    /**
     * タイムライン作成者の画面へ遷移
     */
    private fun navigateToTimelineOwnerFragment(timeline: Timeline) {

        // The generated directions carry the Timeline as the destination's argument.
        val directions = MyActionListFragmentDirections
                .actionMyActionListFragmentToTimelineOwnerFragment(timeline)

        Extension.getNavController(mMainActivity).navigate(directions)
    }
}
