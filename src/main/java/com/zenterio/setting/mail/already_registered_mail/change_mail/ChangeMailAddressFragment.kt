/*
 * Screen where the user types a new mail address twice and submits it. The view model does the
 * checking and changing; this fragment only forwards the two texts and reacts to three LiveData
 * values. The observers are tied to viewLifecycleOwner in onViewCreated, so they live only as long
 * as the binding. Errors show a non-fatal alert, a true isChanged shows an uncancelable
 * confirmation whose OK pops back, and isChanging sets whether the submit button takes clicks.
 */
package com.zenterio.setting.mail.already_registered_mail.change_mail

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentChangeMailAddressBinding
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.Extension.Companion.hideKeyboard

class ChangeMailAddressFragment : BaseFragment(){
    private val viewModel : ChangeMailAddressViewModel by viewModels()

    private var _binding: FragmentChangeMailAddressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChangeMailAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setObserver()
        binding.buttonSubmit.setOnClickListener {
            viewModel.changeMailAddress(binding.newEmail.text.toString(), binding.confirmNewEmail.text.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setActionbar(){
        binding.actionBar.titleTxt.text = "メールアドレス変更"
        binding.actionBar.rightImageView.visibility = View.INVISIBLE
        binding.actionBar.leftImageView.setOnClickListener {
            getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
    }

    private fun setObserver(){
        viewModel.errorMessage.observe(viewLifecycleOwner){
            // Null arrives right after each message because the view model clears it, so only real
            // messages open an alert.
            if (it != null){
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, it)
            }
        }
        viewModel.isChanged.observe(viewLifecycleOwner){
            // Null and false are ignored; only a successful change, such as onEnd(true), shows the
            // dialog.
            if (it != true) return@observe
            binding.newEmail.hideKeyboard()
            val builder = AlertDialog.Builder(mMainActivity as Context)
            builder.setMessage("メールアドレスを変更しました。")
            builder.setCancelable(false)
            builder.setPositiveButton("OK"){_, _ ->
                getNavController(mMainActivity as AppCompatActivity).popBackStack()
            }
            builder.show()
        }
        viewModel.isChanging.observe(viewLifecycleOwner){
            if (it == null) return@observe
            // While a change runs the button stops taking clicks, and taps stay ignored until
            // onEnd sets isChanging back to false.
            binding.buttonSubmit.isClickable = !it
        }
    }
}
