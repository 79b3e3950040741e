/*
 * Screen where the user enters a required comment and deactivates the account. A click runs
 * isValidate, which disables the button and re-enables it if the comment is empty. Otherwise a
 * coroutine on the fragment's own Job shows a progress dialog and calls
 * Repository.deactivateAccount. A failure shows an alert and re-enables the button. A success
 * shows a snackbar whose callback ends the socket connection in the activity-scoped view model and
 * returns to the splash screen. onDestroyView cancels running coroutines and clears the binding,
 * so the binding is only valid between onCreateView and onDestroyView.
 */
package com.zenterio.setting

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentDeactivateAccountBinding
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.DeactivateAccountInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.Extension
import com.zenterio.viewmodel.MessageIOActivityViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class DeactivateAccountFragment : BaseFragment(), CoroutineScope {
    /**
     * Set by showProgress at the start of each deactivation and dismissed when the request ends.
     * Reading it before the first showProgress throws.
     */
    private lateinit var mProgressDialog: Dialog
    private val binding get() = _binding!!
    private var _binding: FragmentDeactivateAccountBinding? = null

    private val messageIOActivityViewModel by activityViewModels<MessageIOActivityViewModel>()

    /**
     * Parent of every coroutine launched here. cancelChildren in onDestroyView stops them without
     * cancelling the Job itself, so a recreated view can still launch.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeactivateAccountBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()

        binding.deactivateButton.setOnClickListener {
            deactivateAccount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancelChildren()
        _binding = null
    }

    private fun setActionbar() {
        val actionbar = binding.actionBar
        actionbar.titleTxt.text = "退会"
        actionbar.rightImageView.visibility = View.INVISIBLE
        actionbar.leftImageView.setOnClickListener {
            val navController =
                Extension.getNavController(mMainActivity as AppCompatActivity)
            navController.popBackStack()
        }
    }

    private fun deactivateAccount() {
        // On success isValidate leaves the button disabled, so further taps do nothing while the
        // request runs.
        if (!isValidate()) return

        launch {
            showProgress()
            val result = Repository.deactivateAccount(
                DeactivateAccountInfo(binding.deactivateCommentEditText.text.toString())
            )

            when (result) {
                is LoadResult.FAILED -> {
                    showAlert("退会処理に失敗しました")
                    binding.deactivateButton.isEnabled = true
                }
                is LoadResult.SUCCESS -> {
                    // The button stays disabled after success. The callback checks isAdded because
                    // the fragment may already be detached when the snackbar finishes.
                    Extension.callbackSnackBar(binding.root, "退会処理に成功しました") {
                        if (isAdded) {
                            messageIOActivityViewModel.endSocketConnection()
                            navigateToSplashFragment()
                        }
                    }
                }
            }
            // Runs after both branches, so the dialog closes on failure and on success.
            mProgressDialog.dismiss()
        }
    }

    private fun isValidate(): Boolean {
        // Disabled first so a second tap cannot start another request. The empty-comment path
        // re-enables it.
        binding.deactivateButton.isEnabled = false
        val commentTxt = binding.deactivateCommentEditText.text

        when {
            commentTxt.isEmpty() -> {
                showAlert("続ける前にコメントを入れてください")
                binding.deactivateButton.isEnabled = true
            }
            else -> {
                // 未入力など問題がなければ
                Extension.hideKeyBoard(mMainActivity, binding.deactivateCommentEditText)
                return true
            }
        }
        return false
    }

    private fun navigateToSplashFragment() {
        // Pops back to the splash destination and keeps it on the stack. If it is not on the back
        // stack, the activity finishes instead.
        val isPopped = Extension.getNavController(mMainActivity as AppCompatActivity)
            .popBackStack(R.id.splashFragment, false)
        if (!isPopped) {
            mMainActivity.finish()
        }
    }

    private fun showAlert(message: String) {
        AlertDialog.Builder(mMainActivity)
            .setMessage(message)
            .setPositiveButton("確認", null)
            .show()
    }

    private fun showProgress() {
        // A new dialog is created on each call. Its transparent window background means only the
        // progress layout shows.
        val progressDialog = Dialog(mMainActivity)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setContentView(R.layout.progress)
        progressDialog.show()
        mProgressDialog = progressDialog
    }
}
