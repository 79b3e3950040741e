/*
 * Runs the signup form: the nickname starts as a random pick, the region comes from a
 * single-choice dialog and the age from a number picker, and the register button passes the name
 * to SignupViewModel and calls proceed. The dialogs write only to the view model, and setObserver
 * copies age and region back into the fields, so the shown values always come from its LiveData.
 * setObserver also drives the progress spinner, error and guide dialogs, and the move to the next
 * screen. The binding is valid only between onCreateView and onDestroyView.
 */
package com.zenterio.register.signup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentSignupBinding
import com.zenterio.register.RandomName
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SignupFragment : BaseFragment(), CoroutineScope {
    private var _binding: FragmentSignupBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so listeners and observers must
     * not outlive the view.
     */
    private val binding get() = _binding!!

    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val viewModel by viewModels<SignupViewModel>()
    private val messageIOActivityViewModel by activityViewModels<MessageIOActivityViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNameView()
        setRegionView()
        setAgeView()
        setRegisterListener()

        setObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 名前入力欄の処理
     */
    private fun setNameView() {
        binding.registerEditName.setText(RandomName.nickName.random())

        // Returning false leaves the key event to the field's default handling; on Enter release
        // it hides the keyboard and clears focus.
        binding.registerEditName.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                val inputMethodManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                binding.registerEditName.clearFocus()
            }
            false
        }

        binding.registerEditName.setOnFocusChangeListener { _, hasFocus ->
            var searchWord = binding.registerEditName.text.toString()
            // On focus loss the text is set again to its own current value.
            if (hasFocus.not()) {
                binding.registerEditName.setText(searchWord)
            }
        }

        binding.randomButton.setOnClickListener {
            binding.registerEditName.setText(RandomName.nickName.random())
        }
    }

    /**
     * 県データ変更用のViewの初期化
     */
    private fun setRegionView() {
        // The keyboard is hidden on every focus change; the dialog opens on gaining focus and also
        // on click, because tapping a field that already has focus changes nothing.
        binding.registerEditRegion.setOnFocusChangeListener { _, hasFocus ->
            Extension.hideKeyBoard(mMainActivity, binding.registerEditName)
            if (hasFocus) {
                showRegionDialog()
            }
        }
        binding.registerEditRegion.setOnClickListener {
            showRegionDialog()
        }
    }

    /**
     * 年齢データ変更用のViewの初期化
     */
    private fun setAgeView() {
        binding.registerEditAge.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showAgeNumberPickerDialog()
            }
        }
        binding.registerEditAge.setOnClickListener {
            showAgeNumberPickerDialog()
        }
    }

    /**
     * 県入力のViewを押した時の処理
     */
    private fun showRegionDialog() {
        // Turns the stored region number into a list position: null or 13 gives 0, otherwise
        // parseRegions gives a label whose index in regionNumber is used, and an unknown label
        // gives -1, which preselects no item.
        var checkedRadioNum = viewModel.regionNumber.value
            ?.takeIf { it != 13 }
            ?.let { UserProfileUtil.parseRegions[it] }
            ?.let { UserProfileUtil.regionNumber.indexOf(it) } ?: 0

        AlertDialog.Builder(activity).run {
            setTitle("地域を選択してください")
            // Each tap overwrites checkedRadioNum, and OK reads the last one, so Cancel discards
            // taps.
            setSingleChoiceItems(UserProfileUtil.regionNumber, checkedRadioNum) { _, which ->
                checkedRadioNum = which
            }
            setPositiveButton("OK") { _, _ ->
                // 13 is used when no matching region entry exists
                var regionNumber =
                    UserProfileUtil.regionArray.getOrDefault(checkedRadioNum, null).takeIf { it?.count() == 2 }?.let { it[0] as Int } ?: 13
                // The field is not set here; the regionNumber observer fills it.
                viewModel.setRegionNumber(regionNumber)
            }
            setNegativeButton("Cancel") { _, _ ->
            }
            create()
            show()
        }
    }

    /**
     * 年齢入力のViewを押した時の処理
     */
    @SuppressLint("InflateParams")
    private fun showAgeNumberPickerDialog() {
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.age_number_picker_dialog, null)

        AlertDialog.Builder(context).run {
            setView(view)
            setTitle("年齢を選択してください")

            val numberPicker = view.findViewById<NumberPicker>(R.id.age_number_picker)
            numberPicker.minValue = 18
            numberPicker.maxValue = 120
            // The view model's age must already be non-null or this throws; the picker only offers
            // 18 to 120.
            numberPicker.value = viewModel.age.value!!

            setPositiveButton("OK") { _, _ ->
                viewModel.setAge(numberPicker.value)
            }
            setNegativeButton("Cancel") { _, _ ->
            }
            create()
            show()
        }
    }

    private fun setRegisterListener() {
        binding.registerButton.setOnClickListener {
            // The name is read at tap time, so the latest text, random or typed, is what gets
            // sent.
            viewModel.setUserName(binding.registerEditName.text.toString())
            viewModel.proceed()
        }
    }

    private fun setObserver() {
        viewModel.age.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.registerEditAge.setText(it.toString())
        }

        viewModel.regionNumber.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Shows the second element of the regionArray entry whose first element equals the
            // stored number.
            val regionName = UserProfileUtil.regionArray.values.firstOrNull { t ->
                t[0] == it
            }?.get(1) as String

            binding.registerEditRegion.setText(regionName)
        }

        viewModel.isConnecting.observe(viewLifecycleOwner) { t ->
            if (t == null) return@observe
            // While a request is in flight the button is disabled, so repeated taps cannot call
            // proceed again.
            binding.registerButton.isEnabled = !t
            binding.signupWaitingProgress.visibility = if(t) View.VISIBLE else View.GONE
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { t ->
            if (t == null) return@observe
            CustomAlertDialog.alertFatalError(
                mMainActivity,
                t
            )
        }

        viewModel.validState.observe(viewLifecycleOwner) { t ->
            if (t == null) return@observe
            CustomAlertDialog.alertNonFatalError(
                mMainActivity,
                t.message
            )
        }

        viewModel.navigateToHome.observe(viewLifecycleOwner) { navigating ->
            if (navigating != true) return@observe
            navigateToHome()
            // Reports the navigation as handled; the check above ignores any value other than
            // true.
            viewModel.doneNavigating()
            // Socket connection, unread-count request and RTM setup start only after registration
            // succeeds, in this order.
            messageIOActivityViewModel.startSocketConnection()
            messageIOActivityViewModel.unReadNumberRequest()
            MyApplication.getInstance().initRtmAfterRegistration()
        }

        viewModel.updateState.observe(viewLifecycleOwner) { t ->
            if (t == null) return@observe
            CustomAlertDialog.alertGuide(mMainActivity, t)
        }
    }

    private fun navigateToHome() {
        val action =
            SignupFragmentDirections.actionSignupFragmentToAfterRegisterHowToPlayFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }
}
