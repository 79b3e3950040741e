/*
 * Shows the sign-in screen: the login button passes the typed email and password to
 * SigninViewModel, and its loginState drives the button, the progress indicator and the error
 * alerts. A SUCCESS state asks the activity-scoped AppNeedsUpdateViewModel to check for an app
 * update. Its appUpdateState then either navigates to the broadcast collection screen with the
 * login info, or shows an update, emergency or network alert. The view binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.zenterio.register.signin

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentSigninBinding
import com.zenterio.dialog.ContactUsDialog
import com.zenterio.register.AppNeedsUpdateViewModel
import com.zenterio.repository.getOpenedContent.GetOpenedContentJob
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.viewmodel.MessageIOActivityViewModel

class SigninFragment : BaseFragment() {
    /**
     * Nulled in onDestroyView so the fragment does not keep the view hierarchy after it is gone;
     * the binding getter throws if it is read outside that window.
     */
    private var _binding: FragmentSigninBinding? = null
    private val binding get() = _binding!!
    private val viewModel: SigninViewModel by viewModels()
    /**
     * These are activity-scoped, so the update state and the message connection are shared with
     * the host activity rather than reset along with this fragment.
     */
    private val appNeedsUpdateViewModel: AppNeedsUpdateViewModel by activityViewModels()
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSigninBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loginState.observe(viewLifecycleOwner) {
            // While CONNECTING, the login button and contact link are disabled so a second sign-in
            // or the contact dialog cannot start mid-request; every other state re-enables them
            // and hides the progress indicator.
            if (it == SigninViewModel.LoginState.CONNECTING) {
                binding.loginButton.isEnabled = false
                binding.contactUsIsHereText.isClickable = false
                binding.loginWaitingProgress.visibility = View.VISIBLE
            } else {
                binding.contactUsIsHereText.isClickable = true
                binding.loginButton.isEnabled = true
                binding.loginWaitingProgress.visibility = View.GONE
            }
            
            when (it) {
                SigninViewModel.LoginState.SUCCESS -> {
                    // The opened-content job runs only when isLoadedOpenedContent() returns true.
                    // The update check runs either way, and its result arrives through the
                    // appUpdateState observer below.
                    if (GetOpenedContentJob.isLoadedOpenedContent()) {
                        val getOpenedContentJob = GetOpenedContentJob()
                        getOpenedContentJob.execute()
                    }
                    appNeedsUpdateViewModel.checkAppNeedsUpdate()
                }
                SigninViewModel.LoginState.CANNOT_CONNECT -> {
                    CustomAlertDialog.alertFatalError(mMainActivity as Activity, "ネットワークに接続できませんでした")
                    // Resetting the state after the alert stops LiveData from redelivering the
                    // same error, and showing the alert again, when the view is recreated and
                    // observes anew.
                    viewModel.setStateNone()
                }
                SigninViewModel.LoginState.SERVER_ERROR -> {
                    CustomAlertDialog.alertFatalError(mMainActivity as Activity, "ログインできませんでした")
                    viewModel.setStateNone()
                }
                SigninViewModel.LoginState.EMAIL_NOT_VALID -> {
                    CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, "メールアドレスの形式が無効です")
                    viewModel.setStateNone()
                }
                SigninViewModel.LoginState.EMPTY_INFO -> {
                    CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, "ユーザー情報を入力してください")
                    viewModel.setStateNone()
                }
                else -> {}
            }
        }
        
        appNeedsUpdateViewModel.appUpdateState.observe(viewLifecycleOwner) {
            when (it) {
                AppNeedsUpdateViewModel.AppUpdateState.UNNECESSARY -> {
                    // Only the UNNECESSARY result leaves this screen. Navigation happens first,
                    // then the socket connection and RTM setup are started.
                    navigateToHome()
                    messageIOActivityViewModel.startSocketConnection()
                    MyApplication.getInstance().initRtmAfterRegistration()
                }
                AppNeedsUpdateViewModel.AppUpdateState.NEED -> {
                    CustomAlertDialog.alertGuideToGooglePlayStore(mMainActivity as Activity)
                }
                AppNeedsUpdateViewModel.AppUpdateState.EMERGENCY -> {
                    CustomAlertDialog.alertGuideToEmergencyUrl(
                        mMainActivity as Activity,
                        it.url,
                        it.message,
                        it.title)
                }
                AppNeedsUpdateViewModel.AppUpdateState.CANNOT_CONNECT -> {
                    CustomAlertDialog.alertFatalError(mMainActivity as Activity, "ネットワークに接続できませんでした")
                }
                else -> {}
            }
        }

        binding.loginButton.setOnClickListener {
            // The fields are read when the button is clicked, so each sign-in uses the text as it
            // stands at that moment.
            viewModel.setEmailAddress(binding.editEmail.text.toString())
            viewModel.setPassword(binding.editPassword.text.toString())
            viewModel.signIn()
        }
        
        binding.contactUsIsHereText.setOnClickListener {
            ContactUsDialog(mMainActivity).show(parentFragmentManager, "SelectInquiryDialog")
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun navigateToHome() {
        // Passes the view model's current loginInfo value, which may be null, as the navigation
        // argument.
        val action = SigninFragmentDirections.actionSigninFragmentToBroadcastCollectionFragment(
            loginInfoArg = viewModel.loginInfo.value
        )
        Extension.safeNavigate(
            Extension.getNavController(mMainActivity as AppCompatActivity),
            action)
    }
}
