/*
 * Shows the users the current user has blocked, with pull-to-refresh and a confirmation dialog
 * before unblocking. The adapter is built once in onCreate. View wiring happens in onViewCreated
 * in this order: action bar, swipe handler, LiveData observers on BlockedUserListViewModel, then
 * the RecyclerView. Each resume, each swipe and each successful unblock asks the view model to
 * reload. The resulting list, messages and empty-state visibility reach the screen only through
 * the observers. An unblock tap in a row goes through itemClickListener to an OK/cancel dialog,
 * and its OK button calls removeBlockUser.
 */
package com.zenterio.setting.blockedList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentBlockedUserBinding
import com.zenterio.model.BlockedUserInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class BlockedUserListFragment : BaseFragment() , CoroutineScope {
    private var _binding: FragmentBlockedUserBinding? = null
    /**
     * Created in onCreate rather than with the view, so the same adapter is reused when the view
     * is destroyed and recreated while the fragment lives.
     */
    private lateinit var adapter: BlockedUserAdapter

    private val job = Job()

    /**
     * Coroutines launched with this fragment as their scope run on the main thread under job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val viewModel: BlockedUserListViewModel  by viewModels()

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val itemClickListener = object :
        BlockedUserAdapter.ItemClickListener {
        override fun onRemoveBlockBtnClick(blockedUserInfo: BlockedUserInfo) {
            showConfirmUnBlockAlert(blockedUserInfo)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.adapter = BlockedUserAdapter(itemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBlockedUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setSwipe()
        setObserver()
        setAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to this screen asks the view model for the
        // current list again.
        viewModel.getBlockedUserList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    private fun setActionbar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = "ブロックしているユーザー"
        actionBar.rightImageView.visibility = View.INVISIBLE

        actionBar.leftImageView.setOnClickListener {
            mMainActivity.getNavController().popBackStack()
        }
    }

    private fun setObserver() {
        // ブロックユーザーをGetする
        viewModel.blockedUserInfoList.observe(viewLifecycleOwner, {
            // Any list that arrives stops the refresh spinner, whether or not a swipe started the
            // load.
            binding.blockedSwipeRefresh.isRefreshing = false
            adapter.addSubmitList(it)
        })

        // ErrorMessage
        viewModel.errorMessage.observe(viewLifecycleOwner, {
            binding.blockedSwipeRefresh.isRefreshing = false
            // The dialog appears only when contentIfNotHandled returns a non-null message.
            it?.contentIfNotHandled?.let { message ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            }
        })

        // unBlockした時の処理
        viewModel.successMessage.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let { message ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
                // Reloading after an unblock keeps the list on screen in step with the view model.
                viewModel.getBlockedUserList()
            }
        })

        // リストが0の場合
        viewModel.checkListNoData.observe(viewLifecycleOwner, {
            // The observed value is used directly as a View visibility constant.
            binding.notBlockUserListTxt.visibility = it
        })
    }

    private fun setAdapter() {
        val lm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.blockedRecyclerView.adapter = adapter
        binding.blockedRecyclerView.layoutManager = lm
    }

    private fun setSwipe() {
        binding.blockedSwipeRefresh.setOnRefreshListener {
            viewModel.getBlockedUserList()
        }
    }

    private fun showConfirmUnBlockAlert(blockedUserInfo: BlockedUserInfo) {
        val alertDialog: AlertDialog = mMainActivity.let {
            val builder = AlertDialog.Builder(it)

            builder.apply {
                setMessage("${blockedUserInfo.userName}さんのブロックを解除しますか？")
                setPositiveButton("OK") { _, _ ->
                    viewModel.removeBlockUser(blockedUserInfo.userId)
                }
                setNegativeButton("キャンセル", null)
            }

            builder.create()
        }

        alertDialog.show()
    }
}
