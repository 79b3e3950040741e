/*
 * Runs the password change screen. The submit button passes the three field texts to
 * ChangePasswordViewModel, and three LiveData observers react to its results: an error message
 * opens a non-fatal alert, the in-progress flag toggles whether the button is clickable, and a
 * true success flag shows a confirmation dialog that pops back. The observers are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed, which is also when the binding is
 * released.
 */
package com.zenterio.setting.mail.already_registered_mail.change_password

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentChangePasswordBinding
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension

class ChangePasswordFragment : BaseFragment() {

    private var _binding: FragmentChangePasswordBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()
        setObserver()

        binding.buttonSubmit.setOnClickListener {
            viewModel.changePassword(
                binding.oldPassword.text.toString(),
                binding.newPassword.text.toString(),
                binding.confirmNewPassword.text.toString()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding the
        // destroyed views.
        _binding = null
    }

    private fun setActionbar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = "パスワード変更"
        actionBar.rightImageView.visibility = View.INVISIBLE
        actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity).popBackStack()
        }
    }

    private fun setObserver() {
        // The view model sets each message to null right after posting it, so null is skipped and
        // an observer that attaches again does not show an old error.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if(message != null) {
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            }
        }

        viewModel.isChanging.observe(viewLifecycleOwner) { isChanging ->
            if(isChanging != null) {
                // Blocks repeat taps while a request runs.
                binding.buttonSubmit.isClickable = !isChanging
            }
        }

        viewModel.isChanged.observe(viewLifecycleOwner) { isChanged ->
            if(isChanged == true) {
                Extension.hideKeyboard(binding.newPassword)
                val dialog = AlertDialog.Builder(mMainActivity)
                dialog.setMessage("パスワードを変更しました。")
                dialog.setCancelable(false)
                dialog.setPositiveButton("OK") { _, _ ->
                    Extension.getNavController(mMainActivity).popBackStack()
                }
                dialog.show()
            }
        }
    }
}
