/*
 * Lets the user register an email address and password, then reacts to each state the view model
 * reports. The button click copies both text fields into the view model and then calls register().
 * The registerState observer shows or hides the progress indicator and blocks or allows taps on
 * the button. It also swaps in the registered view, shows alerts or pops the back stack. After an
 * error alert the observer calls setStateNone(), so a LiveData redelivery to a new view does not
 * show the same alert again.
 */
package com.zenterio.setting.mail.register_mail

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentRegisterMailAddressBinding
import com.zenterio.setting.mail.register_mail.RegisterMailAddressViewModel.RegisterState
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension

class RegisterMailAddressFragment : BaseFragment() {

  /**
   * Holds the binding only between onCreateView and onDestroyView; the binding getter below uses
   * !! and throws if called outside that window.
   */
  private var _binding: FragmentRegisterMailAddressBinding? = null
  private val binding get() = _binding!!

  /**
   * viewModels() scopes the view model to this fragment, so its state outlives view recreation,
   * such as returning from the back stack.
   */
  private val viewModel: RegisterMailAddressViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentRegisterMailAddressBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setActionbar()
    setObserver()
    // Both setters run before register(), so register works on the text currently in the fields.
    binding.registerEmailButton.setOnClickListener {
      viewModel.setEmailAddress(binding.editEmailRegister.text.toString())
      viewModel.setPassword(binding.editPasswordRegister.text.toString())
      viewModel.register()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view references so the fragment does not hold a destroyed view while it stays on
    // the back stack.
    _binding = null
  }

  private fun setActionbar() {
    val actionbar = binding.actionBar
    actionbar.titleTxt.text = "メールアドレス登録"
    actionbar.rightImageView.visibility = View.INVISIBLE
    actionbar.leftImageView.setOnClickListener {
      Extension.getNavController(mMainActivity).popBackStack()
    }
  }

  /**
   * Hides the input form and shows the stored address taken from viewModel.emailAddress.
   */
  private fun setViewRegistered() {
    binding.emailRegisterText.visibility = View.GONE
    binding.editEmailRegister.visibility = View.GONE
    binding.editPasswordRegister.visibility = View.GONE
    binding.registerEmailButton.visibility = View.GONE
    binding.registeredEmailText.visibility = View.VISIBLE
    binding.registeredEmailAddress.visibility = View.VISIBLE
    binding.registeredEmailAddress.text = viewModel.emailAddress.value
  }

  private fun setObserver() {

    viewModel.registerState.observe(viewLifecycleOwner) {

      // REGISTERED returns early, which skips both the button and progress reset and the when
      // below.
      if (it == RegisterState.REGISTERED) {
        setViewRegistered()
        return@observe
      } else if (it == RegisterState.CONNECTING) {
        // isClickable false keeps further clicks from starting a second register while one is in
        // flight.
        binding.registerEmailButton.isClickable = false
        binding.registerWaitingProgress.visibility = View.VISIBLE
      } else {
        binding.registerEmailButton.isClickable = true
        binding.registerWaitingProgress.visibility = View.GONE
      }

      when (it) {
        // The dialog cannot be cancelled, so the only way out is OK, which pops the back stack;
        // the state is not reset here.
        RegisterState.SUCCESS -> {
          Extension.hideKeyboard(binding.editPasswordRegister)
          val builder = AlertDialog.Builder(mMainActivity)
          builder.run {
            setMessage("メールアドレスを変更しました。")
            setCancelable(false)
            setPositiveButton("OK") { _, _ ->
              Extension.getNavController(mMainActivity).popBackStack()
            }
            show()
          }
        }
        RegisterState.BACK -> {
          Extension.getNavController(mMainActivity).popBackStack()
        }
        // Fatal alerts cover network and server failures, and non-fatal alerts cover input checks;
        // every one of these branches returns the state to none.
        RegisterState.CANNOT_CONNECT -> {
          CustomAlertDialog.alertFatalError(mMainActivity, "ネットワークに接続できませんでした")
          viewModel.setStateNone()
        }
        RegisterState.SERVER_ERROR -> {
          CustomAlertDialog.alertFatalError(mMainActivity, "登録できませんでした")
          viewModel.setStateNone()
        }
        RegisterState.EMPTY_EMAIL -> {
          CustomAlertDialog.alertNonFatalError(mMainActivity, "メールを入力してください")
          viewModel.setStateNone()
        }
        RegisterState.PASSWORD_NOT_VALID -> {
          CustomAlertDialog.alertNonFatalError(mMainActivity, "パスワードの長さは2文字から20文字以内です")
          viewModel.setStateNone()
        }
        RegisterState.EMAIL_NOT_VALID -> {
          CustomAlertDialog.alertNonFatalError(mMainActivity, "メールアドレスの形式が無効です")
          viewModel.setStateNone()
        }
        else -> {
        }
      }

    }

    // Any non-null message shows a fatal alert; a null value is ignored.
    viewModel.errorMessage.observe(viewLifecycleOwner) {
      if (it != null) {
        CustomAlertDialog.alertFatalError(mMainActivity, it)
      }
    }
  }

}
