/*
 * Runs a screen that searches users by name. Typing toggles a clear button. The keyboard action,
 * swipe-to-refresh and a successful menu action each send the current text to the view model's
 * searchUserByName. The view model's LiveData then drives the screen: the returned list goes into
 * the adapter, a visibility value shows or hides the no-data text, error messages open a dialog,
 * and a profile event navigates through the generated directions. The adapter is built in onCreate
 * from the view model and the menu click listener, so it exists before onViewCreated attaches it
 * to the list.
 */
package com.zenterio.searchSetting.searchByName

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentSearchByNameBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SearchByNameFragment : BaseFragment(), CoroutineScope {
    private var _binding: FragmentSearchByNameBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so every listener that uses it must
     * only fire while the view exists.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: SearchByNameAdapter
    private val job = Job()
    override val coroutineContext = job + Dispatchers.Main
    private val viewModel by viewModels<SearchByNameViewModel>()

    /**
     * Opens the bottom-sheet menu for one user and passes menuApplicationResultListener so the
     * sheet can report back.
     */
    private val itemClickListener = object : SearchByNameAdapter.ItemClickListener {
        override fun menuClick(userId: String, userName: String) {
            MenuBottomSheetDialog.from(
                mMainActivity,
                menuApplicationResultListener,
                userName,
                userId
            )
                .show(parentFragmentManager, "menuBottomSheetDialog")
        }
    }

    private val menuApplicationResultListener = object : MenuBottomSheetDialog.OnMenuActionResultListener {
        override fun onMenuActionSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            // Runs the search again with the same text so the list reflects whatever the menu
            // action changed.
            viewModel.searchUserByName(binding.editText.text.toString())
        }

        override fun onMenuActionFailure(message: String) {
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
        }
    }

    private val textChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null s counts as not empty here, because null?.isEmpty() is null rather than true,
            // so the clear button stays visible.
            if (s?.isEmpty() == true) binding.removeText.visibility = View.INVISIBLE
            else binding.removeText.visibility = View.VISIBLE
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    private val textEnterListener = TextView.OnEditorActionListener { view, _, event ->
        if (event == null || event.action == KeyEvent.ACTION_UP) {
            viewModel.searchUserByName(binding.editText.text.toString())
        }
        // The keyboard is hidden and true is returned for every event, so the editor never falls
        // back to its default action handling.
        Extension.hideKeyBoard(mMainActivity, view)
        return@OnEditorActionListener true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = SearchByNameAdapter(viewModel, itemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchByNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers and listeners all read binding, so they are set here, after onCreateView
        // has inflated it.
        setSwipeRefresh()
        setObserver()
        setClick()
        setAdapter()
        initView()
    }

    private fun setClick() {
        binding.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity).popBackStack()
        }
        binding.removeText.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty sequence, which hides this
            // button again.
            binding.editText.text.clear()
        }
    }

    private fun initView() {
        Extension.showKeyBoard(mMainActivity, binding.editText)
        binding.editText.setOnEditorActionListener(textEnterListener)
        binding.editText.addTextChangedListener(textChangedListener)
    }

    private fun setAdapter() {

        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
    }

    private fun setObserver() {
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            binding.swipeRefresh.isRefreshing = false
            // Nothing is shown when the wrapper or its contentIfNotHandled is null.
            message?.contentIfNotHandled?.let { CustomAlertDialog.alertNonFatalError(mMainActivity, it) }
        }


        viewModel.getUserList().observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            // A null list leaves the adapter's current items in place.
            if (it != null) adapter.addSubmitList(it)
        }

        viewModel.navigateToUserProfile.observe(
            viewLifecycleOwner,
            { meetPeople ->
                meetPeople?.contentIfNotHandled?.let {
                    navigateToUserProfileFragment(it)
                }
            })

        viewModel.getCheckListNoData().observe(viewLifecycleOwner) { result ->
            binding.notDataText.visibility = result
        }
    }

    private fun setSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.searchUserByName(binding.editText.text.toString())
        }
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        val action =
            SearchByNameFragmentDirections.actionSearchByNameFragmentToUserProfileFragment(meetPeople)
        Extension.getNavController(mMainActivity).navigate(action)
    }


}
